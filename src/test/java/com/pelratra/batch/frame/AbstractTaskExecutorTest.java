/*
 * Checks how AbstractTaskExecutor handles status and message, using a minimal Task subclass. The
 * single test moves one task through pending, run, success and failed calls. It then runs the
 * valid checks, each of which switches the task to FAILED when the bean or the file is bad.
 */
package com.pelratra.batch.frame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelratra.batch.frame.example.ExampleParams;
import com.pelratra.frame.task.modal.TaskStatusEnum;
import com.pelratra.gray.api.code.ErrorCode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AbstractTaskExecutorTest {

	/**
	 * Captures the status at the moment execute runs, so the test can see that run switches to
	 * RUNNING before calling it.
	 */
	static class Task extends AbstractTaskExecutor<ExampleParams> {
		TaskStatusEnum seen;

		protected String getName() {
			return "task";
		}

		protected void execute() {
			seen = status;
		}
	}

	/**
	 * Code 1001 with message timeout; the assertions show that an ErrorCode becomes the task
	 * message 1001-timeout.
	 */
	static final ErrorCode TIMEOUT = new ErrorCode() {
		public Object getCode() {
			return 1001;
		}

		public String getMessage() {
			return "timeout";
		}
	};

	static void assertState(Task task, TaskStatusEnum status, String message) {
		assertEquals(status, task.getStatus());
		assertEquals(message, task.getMessage());
	}

	@Test
	void setsItsStatusAndMessage(@TempDir Path dir) throws Exception {
		Task task = new Task();
		task.pending("wait");
		task.run();
		assertEquals(TaskStatusEnum.RUNNING, task.seen);
		task.success("done");
		assertState(task, TaskStatusEnum.SUCCESS, "done");
		task.failed(TIMEOUT);
		assertState(task, TaskStatusEnum.FAILED, "1001-timeout");
		task.pending(TIMEOUT);
		assertState(task, TaskStatusEnum.PENDING, "1001-timeout");
		// An exception's own message becomes the task message, here boom.
		task.failed(new IllegalStateException("boom"));
		assertState(task, TaskStatusEnum.FAILED, "boom");
		task.success();
		assertState(task, TaskStatusEnum.SUCCESS, null);

		assertFalse(task.valid());
		assertState(task, TaskStatusEnum.FAILED, "任务依赖运行参数无效 [bean=null]");
		// Resets the status to SUCCESS, so the next valid call is the one that turns it to FAILED.
		task.success();
		assertFalse(task.valid(new File(dir.toFile(), "none")));
		assertState(task, TaskStatusEnum.FAILED, "目标对账文件对象不存在或非文件");
		task.success();
		// A directory exists but is not a file, so it is refused as well; only the created regular
		// file passes, and it leaves the status untouched.
		assertFalse(task.valid(dir.toFile()));
		assertEquals(TaskStatusEnum.FAILED, task.getStatus());
		task.success();
		assertTrue(task.valid(Files.createFile(dir.resolve("f")).toFile()));
		assertEquals(TaskStatusEnum.SUCCESS, task.getStatus());
	}
}
