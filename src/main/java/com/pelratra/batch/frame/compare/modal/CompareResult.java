/*
 * Serializable holder for one comparison run: its step type, batch head and level, and file count.
 * It also carries the error and output files, the error details list and separate counters for
 * fatal, error, doubt and modified items. The counters are set only through setters, and no method
 * here derives them from the details list. Details can be replaced with setResult or appended in
 * batches with addResult.
 */
package com.pelratra.batch.frame.compare.modal;

import com.pelratra.batch.frame.compare.core.checker.AbstractCheckError;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompareResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 对账类型 */
	private CompareAdaptorType type;
	/** 批次头 */
	private String head;
	/** 批次 */
	private int level;
	/** 错账明细 */
	private List<AbstractCheckError<?>> result;
	/** 比对错误 */
	private File error;
	/** 比对结果 */
	private File output;
	/** 是否集中比对 */
	private boolean collection;
	/** 文件总数 */
	private int count;
	/** 致命错误 */
	private int fatal;
	/** 错账数量 */
	private int errors;
	/** 存疑数量 */
	private int doubt;
	/** 修改数量 */
	private int modified;

	public CompareResult() {
		super();
	}

	/**
	 * Sets only these four values. The files and the details list stay null, and collection and
	 * the counters stay false or zero, until set.
	 */
	public CompareResult(CompareAdaptorType type, String head, int level, int count) {
		this.type = type;
		this.head = head;
		this.level = level;
		this.count = count;
	}
	
	public CompareAdaptorType getType() {
		return type;
	}

	public void setType(CompareAdaptorType type) {
		this.type = type;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Returns null if no details were ever set or added.
	 */
	public List<AbstractCheckError<?>> getResult() {
		return result;
	}

	public void setResult(List<AbstractCheckError<?>> result) {
		this.result = result;
	}

	public File getError() {
		return error;
	}

	public void setError(File error) {
		this.error = error;
	}

	public File getOutput() {
		return output;
	}

	public void setOutput(File output) {
		this.output = output;
	}

	public int getErrors() {
		return errors;
	}

	public void setErrors(int errors) {
		this.errors = errors;
	}

	public int getDoubt() {
		return doubt;
	}

	public void setDoubt(int doubt) {
		this.doubt = doubt;
	}

	public int getModified() {
		return modified;
	}

	public void setModified(int modified) {
		this.modified = modified;
	}

	public boolean isCollection() {
		return collection;
	}

	public void setCollection(boolean collection) {
		this.collection = collection;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getFatal() {
		return fatal;
	}

	public void setFatal(int fatal) {
		this.fatal = fatal;
	}

	/**
	 * Appends to the current list, creating it on the first non-null call. After setResult, it
	 * adds into the list that was passed in, not a copy. A null argument changes nothing.
	 */
	public void addResult(List<AbstractCheckError<?>> result) {
		if (result == null)
			return;

		if (this.result == null)
			this.result = new ArrayList<AbstractCheckError<?>>();

		this.result.addAll(result);
	}

}
