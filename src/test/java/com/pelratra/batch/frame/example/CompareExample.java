/*
 * Runs the example reconciliation outside the framework. It builds a settings map, creates
 * CompareService, injects and initializes it, then runs ExampleTask with a DEMO parameter set.
 * Main takes optional platform and channel file paths and prints the task status and message. When
 * a result exists, it also prints the counts per level, followed by the lines of the error file
 * and the output file. CompareExampleTest reuses settings and run with a temporary folder.
 */
package com.pelratra.batch.frame.example;

import com.pelratra.batch.frame.compare.CompareService;
import com.pelratra.batch.frame.compare.modal.CompareAdaptorType;
import com.pelratra.batch.frame.compare.modal.CompareResult;
import com.pelratra.frame.Gray;
import com.pelratra.gray.api.options.Options;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * 示例：代替框架完成服务的创建、注入、初始化，以及任务的参数设置与运行
 * <p>参数：平台文件 渠道文件（缺省时使用 src/test/resources/example/ 下的样例文件）</p>
 */
public class CompareExample {

	public static void main(String[] args) throws Exception {
		String platform = args.length > 0 ? args[0] : "src/test/resources/example/platform.txt";
		String channel = args.length > 1 ? args[1] : "src/test/resources/example/channel.txt";
		ExampleTask task = run(settings(platform, channel, "target/example"));
		System.out.println("status: " + task.getStatus());
		System.out.println("message: " + task.getMessage());
		CompareResult r = task.getResult();
		// The result stays null when the task stops before comparing, for example when the channel
		// file is missing, so nothing more is printed.
		if (r == null)
			return;
		System.out.printf("count: %d, fatal: %d, errors: %d, doubt: %d, modified: %d%n", r.getCount(), r.getFatal(),
				r.getErrors(), r.getDoubt(), r.getModified());
		for (File f : new File[] { r.getError(), r.getOutput() }) {
			System.out.println("== " + f);
			for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8))
				System.out.println(line);
		}
	}

	/** 服务配置：一个对账块 compare.1（主流水适配器为示例适配器） */
	static Map<String, Object> settings(String platform, String channel, String dir) {
		// Step length 2 splits the platform day into two-hour windows; compare.1 is the only
		// block, so only code DEMO has an adaptor.
		Map<String, Object> settings = new HashMap<>();
		settings.put("check.file.path", dir);
		settings.put("check.column.field", "KEY, TXN_NO, AMOUNT, STATUS");
		settings.put("check.sms.head", "示例对账");
		settings.put("check.sms.level", 1);
		settings.put("compare.1.code", "DEMO");
		settings.put("compare.1.name", "示例渠道");
		settings.put("compare.1.step.length", 2);
		settings.put("compare.1.adaptor.main", ExampleAdaptor.class);
		settings.put("compare.1.platform.file", platform);
		settings.put("compare.1.channel.file", channel);
		return settings;
	}

	/** 创建、注入并初始化服务，再运行示例任务 */
	static ExampleTask run(Map<String, Object> settings) throws Exception {
		CompareService service = new CompareService();
		Gray.inject(service);
		service.initialize(new Options(settings));
		// The parameters match the single block: code DEMO with the MAIN adaptor type.
		ExampleTask task = new ExampleTask(service);
		task.setBean(new ExampleParams("DEMO", "20261217", "1", CompareAdaptorType.MAIN));
		task.run();
		return task;
	}
}
