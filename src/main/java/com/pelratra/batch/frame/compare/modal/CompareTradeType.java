/*
 * Transaction direction types, plus INFO for file description records.
 */
package com.pelratra.batch.frame.compare.modal;

public enum CompareTradeType {

	DEBIT_OUT,
	DEBIT_IN,
	CREDIT_OUT,
	CREDIT_IN,
	/** 文件描述 */
	INFO;

}
