/*
 * Immutable parameters for the example task, serving both as compare parameters and as batch task
 * parameters.
 */
package com.pelratra.batch.frame.example;

import com.pelratra.batch.frame.compare.modal.AbstractCompareParams;
import com.pelratra.batch.frame.compare.modal.CompareAdaptorType;
import com.pelratra.frame.task.modal.AbstractBatchTaskParams;

/**
 * 示例对账任务参数
 */
public class ExampleParams implements AbstractCompareParams, AbstractBatchTaskParams {

	private final String code;
	private final String date;
	private final String batch;
	private final CompareAdaptorType type;

	/**
	 * The argument order is code, date, batch, type, as in new ExampleParams(DEMO, 20261217, 1,
	 * MAIN) in the tests.
	 */
	public ExampleParams(String code, String date, String batch, CompareAdaptorType type) {
		this.code = code;
		this.date = date;
		this.batch = batch;
		this.type = type;
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public String getDate() {
		return date;
	}

	@Override
	public String getBatch() {
		return batch;
	}

	@Override
	public CompareAdaptorType getType() {
		return type;
	}
}
