/*
 * Example trade whose four annotated fields become the KEY, TXN_NO, AMOUNT and STATUS columns of a
 * standard record; time and date are kept only for window filtering and getTxnDate.
 */
package com.pelratra.batch.frame.example;

import com.pelratra.batch.frame.compare.core.modal.AbstractTransDataBean;
import com.pelratra.batch.frame.compare.util.FileColumnField;
import com.pelratra.batch.frame.compare.util.FileFieldAnnotation;

/**
 * 示例交易流水，字段按注解映射到标准对账文件的列
 */
public class ExampleTrade implements AbstractTransDataBean {

	@FileFieldAnnotation(mapping = FileColumnField.KEY)
	private String key;
	@FileFieldAnnotation(mapping = FileColumnField.TXN_NO)
	private String txnNo;
	@FileFieldAnnotation(mapping = FileColumnField.AMOUNT)
	private String amount;
	@FileFieldAnnotation(mapping = FileColumnField.STATUS)
	private String status;
	/** 交易时间 HHmmss */
	private String time;
	/** 账务日期 */
	private String date;

	public ExampleTrade(String date, String txnNo, String time, String amount, String status) {
		this.date = date;
		// The key repeats txnNo, so both columns hold the same value, as in T001,T001,100.00,S.
		this.key = txnNo;
		this.txnNo = txnNo;
		this.time = time;
		this.amount = amount;
		this.status = status;
	}

	@Override
	public String getTxnNo() {
		return txnNo;
	}

	@Override
	public String getTxnDate() {
		return date;
	}

	@Override
	public String getSharding() {
		return null;
	}
}
