package com.pelratra.batch.frame.compare.modal;

/**
 * Status codes returned by the mapping handler for platform and host transactions.
 */
public enum CompareStatus {
	
	/** 成功 */
	S,
	/** 失败 */
	F,
	/** 处理中 */
	P,
	/** 冲正 */
	R;

}
