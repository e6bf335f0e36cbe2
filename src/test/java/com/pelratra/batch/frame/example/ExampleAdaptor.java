/*
 * Adaptor for the example: download returns the configured channel file, analysis turns one
 * channel line into a standard record, and platform reads trades for a time window from the
 * platform file. Doubts returns no records. Handler counts errors per level, either from the
 * in-memory result or from the level column of the error file. Both file paths come from the
 * options under the block prefix.
 */
package com.pelratra.batch.frame.example;

import com.pelratra.batch.frame.compare.AbstractCompareAdaptor;
import com.pelratra.batch.frame.compare.core.checker.AbstractCheckError;
import com.pelratra.batch.frame.compare.core.modal.AbstractErrorTypeEnum;
import com.pelratra.batch.frame.compare.core.modal.AbstractTransDataBean;
import com.pelratra.batch.frame.compare.core.modal.CompareErrorLevel;
import com.pelratra.batch.frame.compare.modal.AbstractCompareParams;
import com.pelratra.batch.frame.compare.modal.CompareResult;
import com.pelratra.batch.frame.compare.util.AnalysisTransDataBean;
import com.pelratra.batch.frame.util.TaskUtils;
import com.pelratra.gray.api.options.Options;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 示例对账适配器：平台账务取自平台文件（txnNo,HHmmss,amount,status），
 * 渠道对账文件每行为 txnNo|amount|status
 */
public class ExampleAdaptor extends AbstractCompareAdaptor {

	/** 平台账务文件 */
	private File platformFile;
	/** 渠道对账文件 */
	private File channelFile;

	@Override
	protected void initialize(String prefix, Options options) throws Exception {
		super.initialize(prefix, options);
		// Both paths are read as Strings under the prefix; in the example settings these are the
		// compare.1.platform.file and compare.1.channel.file entries.
		platformFile = new File((String) options.get(prefix + ".platform.file"));
		channelFile = new File((String) options.get(prefix + ".channel.file"));
	}

	@Override
	protected <T extends AbstractCompareParams> File download(T t, boolean apply) {
		return channelFile;
	}

	/** 渠道文件一行转为标准对账记录，空行或格式错误的行返回null */
	@Override
	protected String[] analysis(String str, int line) throws Exception {
		// The -1 limit keeps empty trailing fields, so T1|5| still splits into three parts with an
		// empty status. A line like T1|5.00|S becomes a trade with txnNo T1, amount 5.00 and
		// status S, mapped onto the configured columns.
		String[] s = str.trim().split("\\|", -1);
		if (s.length != 3 || s[0].isEmpty())
			return null;
		return AnalysisTransDataBean.analyzing(new ExampleTrade(null, s[0], null, s[1], s[2]), fields);
	}

	/** 时间段内（start、end为空时全天）的平台交易 */
	@Override
	protected <T extends AbstractCompareParams> List<? extends AbstractTransDataBean> platform(T params, String start,
			String end) throws Exception {
		List<ExampleTrade> trades = new ArrayList<>();
		for (String line : Files.readAllLines(platformFile.toPath(), StandardCharsets.UTF_8)) {
			String[] s = line.trim().split(",", -1);
			if (s.length != 4)
				continue;
			// HHmmss strings have a fixed width, so string order is time order, and both ends of
			// the window are inclusive: 015959 falls in 000000-015959 but 020000 does not.
			if (start == null || end == null || (s[1].compareTo(start) >= 0 && s[1].compareTo(end) <= 0))
				trades.add(new ExampleTrade(params.getDate(), s[0], s[1], s[2], s[3]));
		}
		return trades;
	}

	@Override
	protected <T extends AbstractCompareParams, E extends Enum<? extends AbstractErrorTypeEnum>> List<? extends AbstractTransDataBean> doubts(
			T params, E type) {
		return Collections.emptyList();
	}

	/** 按差错级别统计：集合形式逐条统计，否则读取差错文件的级别列 */
	@Override
	protected <T extends AbstractCompareParams> void handler(T params, CompareResult compare) {
		if (compare.isCollection()) {
			for (AbstractCheckError<?> e : compare.getResult())
				statistical(e, compare);
			return;
		}
		try {
			// Column 2 of each error line is the level; it is parsed back with valueOf and wrapped
			// in a bare ExampleError, so statistical counts it the same way as in the collection
			// branch.
			for (String level : TaskUtils.readErrorFile(compare.getError(), row -> true, 2))
				statistical(new ExampleError(null, null, CompareErrorLevel.valueOf(level), null), compare);
		} catch (Exception e) {
			throw new IllegalStateException("差错文件读取失败：" + compare.getError(), e);
		}
	}
}
