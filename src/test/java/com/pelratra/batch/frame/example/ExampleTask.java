/*
 * Runs one example reconciliation end to end with the injected CompareService. It checks the bean,
 * then downloads and standardizes the channel file. It writes platform trades window by window,
 * merges them and sorts both files. It then compares them with ExampleEngine and passes the result
 * to handler and finished. Each failure path sets FAILED through valid, failed or the catch block
 * and returns, and result stays null unless compare returned.
 */
package com.pelratra.batch.frame.example;

import com.pelratra.batch.frame.AbstractTaskExecutor;
import com.pelratra.batch.frame.compare.CompareService;
import com.pelratra.batch.frame.compare.modal.CompareResult;
import com.pelratra.batch.frame.compare.util.CompareConstant;
import com.pelratra.batch.frame.util.TaskUtils;

import java.io.File;
import java.util.List;

/**
 * 示例对账任务：渠道文件标准化，平台账务分时段落地合并，排序后一对一勾兑
 */
public class ExampleTask extends AbstractTaskExecutor<ExampleParams> {

	private final CompareService service;
	/** 对账结果 */
	private CompareResult result;

	public ExampleTask(CompareService service) {
		this.service = service;
	}

	@Override
	protected String getName() {
		return "示例对账任务";
	}

	@Override
	protected void execute() throws Exception {
		if (!valid())
			return;
		try {
			service.prepose(bean, bean.getDate());
			File channel = service.download(bean, true);
			if (!valid(channel))
				return;
			String name = bean.getCode() + "_" + bean.getDate();
			//渠道文件标准化
			File b = new File(service.getPath(), name + "_channel" + CompareConstant.DEFAULT_SUFFIX_STANDARD);
			TaskUtils.convertingToStandardFile(channel, b,
					s -> service.analysis(bean, s[0], Integer.parseInt(s[1])));
			//平台账务分时段写入子文件后合并
			String platform = name + "_platform" + CompareConstant.DEFAULT_SUFFIX_STANDARD;
			// The step length for the code sets the time windows, and each window with trades gets
			// its own part file named after platform.
			List<File> parts = TaskUtils.transDataWrittenToFile(t -> service.platform(bean, t[0], t[1]),
					service.getStepLength(bean.getCode()), service.getPath(), platform, service.getFields());
			File a = new File(service.getPath(), platform);
			TaskUtils.merge(service.isDelSubfiles(), a, parts);
			//排序
			File sa = new File(TaskUtils.changeSuffix(a.getPath(), CompareConstant.DEFAULT_SUFFIX_SORTED));
			File sb = new File(TaskUtils.changeSuffix(b.getPath(), CompareConstant.DEFAULT_SUFFIX_SORTED));
			// Both files are sorted on the service's sort index; if either sort reports false, the
			// task fails before comparing.
			if (!TaskUtils.sort(a, sa, service.sortIndex()) || !TaskUtils.sort(b, sb, service.sortIndex())) {
				failed("对账文件排序失败");
				return;
			}
			//勾兑及结果处理
			result = service.compare(bean, ExampleEngine.class, sa, sb);
			service.handler(bean, result);
			service.finished(bean, result);
			success(String.format("对账完成：差错%d笔，致命%d，错账%d，存疑%d，修改%d", result.getCount(),
					result.getFatal(), result.getErrors(), result.getDoubt(), result.getModified()));
		} catch (Exception e) {
			failed(e);
		}
	}

	public CompareResult getResult() {
		return result;
	}
}
