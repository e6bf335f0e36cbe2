package com.pelratra.batch.frame.compare.modal;

/**
 * Step type of a comparison task, as returned by AbstractCompareParams.getType().
 */
public enum CompareAdaptorType {

	/** 更新宿主数据(根据错误结果更新宿主数据) */
	HOST,
	/** PMC生成数据(提供给 PMC 校验, 只能选择业务单边平账) */
	PMC,
	/** 生成调账指令(可以选择自动平账或者生成凭证) */
	MAIN,
	/** 生成对账凭证(生成对账凭证) */
	PLATFORM;

}
