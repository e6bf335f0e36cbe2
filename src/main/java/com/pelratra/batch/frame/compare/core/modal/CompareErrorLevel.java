package com.pelratra.batch.frame.compare.core.modal;

/**
 * Severity of a comparison finding; CompareResult keeps a separate count for each level.
 */
public enum CompareErrorLevel {

	/** 致命 */
	FATAL,
	/** 错账 */
	ERROR,
	/** 存疑 */
	DOUBT,
	/** 修改 */
	MODIFY;

}
