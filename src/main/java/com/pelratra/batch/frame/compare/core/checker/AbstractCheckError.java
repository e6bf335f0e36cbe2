/*
 * Carries one discrepancy found by a comparison: the record key, the platform value, the error
 * level, the line numbers in file A and file B, and a flag that still writes the record to the
 * output file. The error type is left abstract, so each subclass stores its own enum behind
 * getType and setType. The class is Serializable, so any fields a subclass adds should be
 * serializable too.
 */
package com.pelratra.batch.frame.compare.core.checker;

import com.pelratra.batch.frame.compare.core.modal.AbstractErrorTypeEnum;
import com.pelratra.batch.frame.compare.core.modal.CompareErrorLevel;

import java.io.Serializable;

/**
 * 比较差异（差错）基类
 * 由比对引擎创建，比较器收集到内存列表或逐条写入错误文件（[key,platform,errorlevel,errortype,json]）
 *
 * @param <T> 差错类型
 */
public abstract class AbstractCheckError<T extends AbstractErrorTypeEnum> implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 差错记录的KEY */
	private String key;
	/** 平台标识 */
	private String platform;
	/** 差错级别 */
	private CompareErrorLevel level;
	/** 文件A中的行号（一对一比较器设置） */
	private int lineA;
	/** 文件B中的行号（一对一比较器设置） */
	private int lineB;
	/** 存在差错时是否仍将记录输出到结果文件 */
	private boolean output;

	/**
	 * 获取差错类型
	 *
	 * @return
	 */
	public abstract T getType();

	/**
	 * 设置差错类型
	 *
	 * @param type
	 */
	public abstract void setType(T type);

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public CompareErrorLevel getLevel() {
		return level;
	}

	public void setLevel(CompareErrorLevel level) {
		this.level = level;
	}

	/**
	 * Stays 0 unless a comparator calls setLineA; ExampleError's constructor sets neither line
	 * number.
	 */
	public int getLineA() {
		return lineA;
	}

	public void setLineA(int lineA) {
		this.lineA = lineA;
	}

	public int getLineB() {
		return lineB;
	}

	public void setLineB(int lineB) {
		this.lineB = lineB;
	}

	public boolean isOutput() {
		return output;
	}

	public void setOutput(boolean output) {
		this.output = output;
	}
}
