/*
 * Runs CompareExample on the sample platform and channel files and checks the counts, the header,
 * the error lines and the matched output. A second test points the channel file at a missing path
 * and expects the task to fail before any result exists.
 */
package com.pelratra.batch.frame.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.pelratra.batch.frame.compare.modal.CompareResult;
import com.pelratra.frame.task.modal.TaskStatusEnum;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CompareExampleTest {

	static final String PLATFORM = "src/test/resources/example/platform.txt";

	@Test
	void reconcilesTheSampleFiles(@TempDir Path dir) throws Exception {
		ExampleTask task = CompareExample.run(CompareExample.settings(PLATFORM, "src/test/resources/example/channel.txt", dir.toString()));
		assertEquals(TaskStatusEnum.SUCCESS, task.getStatus(), task.getMessage());
		CompareResult r = task.getResult();
		assertEquals(Arrays.asList(3, 1, 1, 1, 0), Arrays.asList(r.getCount(), r.getFatal(), r.getErrors(), r.getDoubt(), r.getModified()));
		assertEquals("示例对账", r.getHead());
		// Each error line is cut before |{, which drops the JSON part and keeps key, platform,
		// level and type. T007 has an empty platform because deal3 in ExampleEngine passes an
		// empty string.
		assertEquals(Arrays.asList("T003|T003|ERROR|MISMATCH", "T004|T004|DOUBT|PLATFORM_ONLY", "T007||FATAL|CHANNEL_ONLY"),
				Files.readAllLines(r.getError().toPath()).stream().map(l -> l.substring(0, l.indexOf("|{"))).collect(Collectors.toList()));
		assertEquals(Arrays.asList("T001,T001,100.00,S", "T002,T002,25.50,S", "T005,T005,12.30,F", "T006,T006,99.99,S"),
				Files.readAllLines(r.getOutput().toPath()));
	}

	@Test
	void failsWhenTheChannelFileIsMissing(@TempDir Path dir) throws Exception {
		ExampleTask task = CompareExample.run(CompareExample.settings(PLATFORM, new File(dir.toFile(), "none.txt").getPath(), dir.toString()));
		assertEquals(TaskStatusEnum.FAILED, task.getStatus());
		// The message comes from valid, which rejects the missing download before any file is
		// compared.
		assertEquals("目标对账文件对象不存在或非文件", task.getMessage());
		assertNull(task.getResult());
	}
}
