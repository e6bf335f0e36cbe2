package com.pelratra.batch.frame.compare.handler;

import com.pelratra.batch.frame.compare.modal.CompareHostBiz;
import com.pelratra.batch.frame.compare.modal.CompareStatus;
import com.pelratra.batch.frame.compare.modal.CompareTradeType;

/**
 * 映射接口
 */
public interface AbstractMappingHandler {

	/**
	 * 平台状态
	 * 
	 * @param code
	 * 		宏编码
	 * @return
	 * 		交易状态
	 */
	CompareStatus platformStatus(String code);

	/**
	 * 平台类型
	 * 
	 * @param code
	 * 		宏编码
	 * @return
	 * 		交易类型
	 */
	CompareTradeType platformType(String code);

	/**
	 * 上层状态
	 * 
	 * @param code
	 * 		宏编码
	 * @param type
	 * 		上游产品编码
	 * @return
	 * 		交易状态
	 */
	CompareStatus hostStatus(String code, String type);

	/**
	 * 上层业务
	 * 
	 * @param code
	 * 		宏编码
	 * @param type
	 * 		上游产品编码
	 * @return
	 * 		交易类型
	 */
	CompareHostBiz hostType(String code, String type);

	/**
	 * 状态对照
	 * 
	 * @param pcode
	 *            平台状态
	 * @param hcode
	 *            上层状态
	 * @return
	 * 		状态类型
	 */
	CompareStatus mappingStatus(String pcode, String hcode);

	/**
	 * 类型对照
	 * 
	 * @param pcode
	 *            平台类型
	 * @param hcode
	 *            上层类型
	 * @return
	 * 		交易类型
	 */
	CompareTradeType mappingType(String pcode, String hcode);

}
