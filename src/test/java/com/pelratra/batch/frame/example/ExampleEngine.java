/*
 * Compares a platform record with a channel record using the column positions found in initialize.
 * A paired record is an error only when its amount or status text differs. A platform-only record
 * is a doubt, and a channel-only record is fatal.
 */
package com.pelratra.batch.frame.example;

import com.pelratra.batch.frame.compare.core.checker.AbstractCheckError;
import com.pelratra.batch.frame.compare.core.handler.AbstractOTOEngine;
import com.pelratra.batch.frame.compare.core.modal.CompareErrorLevel;
import com.pelratra.batch.frame.compare.util.FileColumnField;

import java.util.List;

/**
 * 示例一对一比对引擎：A为平台文件，B为渠道文件
 */
public class ExampleEngine extends AbstractOTOEngine {

	private int key;
	private int txnNo;
	private int amount;
	private int status;

	@Override
	public void initialize(List<FileColumnField> rules) {
		// Positions come from indexOf, so all four columns must be in rules; a missing column
		// gives -1.
		key = rules.indexOf(FileColumnField.KEY);
		txnNo = rules.indexOf(FileColumnField.TXN_NO);
		amount = rules.indexOf(FileColumnField.AMOUNT);
		status = rules.indexOf(FileColumnField.STATUS);
	}

	/** 金额或状态不一致为错账 */
	@Override
	public AbstractCheckError<?> deal1(String[] p, String[] s) {
		// Uses plain string equality, so 1.0 and 1.00 count as different amounts.
		if (p[amount].equals(s[amount]) && p[status].equals(s[status]))
			return null;
		return new ExampleError(p[key], p[txnNo], CompareErrorLevel.ERROR, ExampleErrorType.MISMATCH);
	}

	/** 平台单边为存疑 */
	@Override
	public AbstractCheckError<?> deal2(String[] p) {
		return new ExampleError(p[key], p[txnNo], CompareErrorLevel.DOUBT, ExampleErrorType.PLATFORM_ONLY);
	}

	/** 渠道单边为致命 */
	@Override
	public AbstractCheckError<?> deal3(String[] s) {
		return new ExampleError(s[key], "", CompareErrorLevel.FATAL, ExampleErrorType.CHANNEL_ONLY);
	}
}
