package com.pelratra.batch.frame.compare.modal;

/**
 * 用户对账任务参数接口
 */
public interface AbstractCompareParams {

	/**
	 * 获取宏编码
	 * 
	 * @return
	 */
	String getCode();

	/**
	 * 获取账务日期
	 * 
	 * @return
	 */
	String getDate();

	/**
	 * 获取批次号
	 * 
	 * @return
	 */
	String getBatch();

	/**
	 * 获取步骤类型
	 * 
	 * @return
	 */
	CompareAdaptorType getType();
	
}
