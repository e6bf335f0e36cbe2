package com.pelratra.batch.frame.compare.core.handler;

import com.pelratra.batch.frame.compare.core.checker.AbstractCheckError;
import com.pelratra.batch.frame.compare.util.FileColumnField;
import com.pelratra.gray.api.handler.base.Handler;

import java.util.List;

/**
 * OTM, one-to-many. 一对多的比对引擎
 */
public abstract class AbstractOTMEngine implements Handler {

	/**
	 * 初始化引擎参数
	 * 
	 * @param rules 要比对的内容
	 */
	public abstract void initialize(List<FileColumnField> rules);
	
	/**
	 * 核心比对-1: 一对多比对, 一条源数据对应多条目标数据
	 * 为保证数据唯一性, 多条目标数据应该做关联
	 * 
	 * @param p	源数据
	 * @param s	多条目标数据集合
	 * 
	 * @return 比较结果
	 * @throws Exception
	 */
	public abstract AbstractCheckError<?> deal1(String[] p, List<String[]> s) throws Exception;

	/**
	 * 核心比对-2: 只有源数据, 无目标数据（目标方可能漏账）
	 * 
	 * @param p 源数据
	 * 
	 * @return 比较结果
	 * @throws Exception
	 */
	public abstract AbstractCheckError<?> deal2(String[] p) throws Exception;

	/**
	 * 核心比对-3: 目标方多账, 无源数据
	 * 
	 * @param s 目标数据
	 * 
	 * @return 比较结果
	 * @throws Exception
	 */
	public abstract AbstractCheckError<?> deal3(List<String[]> s) throws Exception;

}
