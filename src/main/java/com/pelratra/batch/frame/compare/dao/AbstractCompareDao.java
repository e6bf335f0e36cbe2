package com.pelratra.batch.frame.compare.dao;

/**
 * Batch lookups keyed by macro code and comparison date.
 */
public interface AbstractCompareDao {

	/**
	 * 当前批次是否存在
	 * 
	 * @param macroCode 宏编码
	 * @param cutTime 比对日期
	 * @return
	 * @throws Exception
	 */
	boolean existed(String macroCode, String cutTime) throws Exception;

	/**
	 * 查询批次号
	 * 
	 * @param modelCode 宏编码
	 * @param cutTime 比对日期
	 * @return
	 * @throws Exception
	 */
	String queryCut(String modelCode, String cutTime) throws Exception;
	
}
