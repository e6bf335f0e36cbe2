/*
 * Example error that keeps its ExampleErrorType locally and sets key, platform and level through
 * the base class setters; the line numbers and the output flag keep their defaults.
 */
package com.pelratra.batch.frame.example;

import com.pelratra.batch.frame.compare.core.checker.AbstractCheckError;
import com.pelratra.batch.frame.compare.core.modal.CompareErrorLevel;

/**
 * 示例差错
 */
public class ExampleError extends AbstractCheckError<ExampleErrorType> {

	private static final long serialVersionUID = 1L;

	private ExampleErrorType type;

	public ExampleError(String key, String platform, CompareErrorLevel level, ExampleErrorType type) {
		setKey(key);
		setPlatform(platform);
		setLevel(level);
		this.type = type;
	}

	@Override
	public ExampleErrorType getType() {
		return type;
	}

	@Override
	public void setType(ExampleErrorType type) {
		this.type = type;
	}
}
