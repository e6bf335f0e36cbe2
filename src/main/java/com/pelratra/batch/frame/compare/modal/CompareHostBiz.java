package com.pelratra.batch.frame.compare.modal;

/**
 * Host business category, as returned by AbstractMappingHandler.hostType().
 */
public enum CompareHostBiz {

	/** 入账 */
	BOOKING,
	/** 调账 */
	REVERSE,
	/** 手续费 */
	FEE,
	/** 清分类(备用字段) */
	CLEAR;

}
