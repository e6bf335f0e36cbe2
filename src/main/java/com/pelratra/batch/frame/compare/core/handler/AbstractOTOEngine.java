package com.pelratra.batch.frame.compare.core.handler;

import com.pelratra.batch.frame.compare.core.checker.AbstractCheckError;
import com.pelratra.batch.frame.compare.util.FileColumnField;
import com.pelratra.gray.api.handler.base.Handler;

import java.util.List;

/**
 * OTO, one-to-one. 一对一的比对引擎
 */
public abstract class AbstractOTOEngine implements Handler {

	/**
	 * 初始化引擎参数
	 * 
	 * @param rules 要比对的内容
	 */
	public abstract void initialize(List<FileColumnField> rules);
	
	/**
	 * 核心比对-1: 一一对应比对
	 * 
	 * @param p	源数据 
	 * @param s	目标数据
	 * 
	 * @return 比较结果
	 * @throws Exception
	 */
	public abstract AbstractCheckError<?> deal1(String[] p, String[] s) throws Exception;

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
	public abstract AbstractCheckError<?> deal3(String[] s) throws Exception;
	
}
