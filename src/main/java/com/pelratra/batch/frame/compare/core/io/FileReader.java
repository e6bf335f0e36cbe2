/*
 * Base for record readers: subclasses turn lines from a buffered reader into field arrays, and
 * close releases that reader.
 */
package com.pelratra.batch.frame.compare.core.io;

import java.io.BufferedReader;

public abstract class FileReader implements AutoCloseable {

	protected BufferedReader reader;
	
	protected FileReader() {}
	
	public abstract void setSymbol(String symbol);
	
	/**
	 * 子类默认实现, 基类子类中仅调用本方法
	 * 
	 * @param reader
	 */
	public FileReader(BufferedReader reader) {
		if(reader == null)
			throw new NullPointerException("BufferedReader \"reader\" is null");
		
		this.reader = reader;
	}

	@Override
	public void close() throws Exception {
		if(reader == null) {
			return;
		}
		
		// Nulls the field only after close succeeds. A failing close is swallowed, and repeat
		// calls return early.
		try { 
			reader.close(); reader = null;
		} catch (Exception e) {}
	}

	public abstract String[] read() throws Exception;
}
