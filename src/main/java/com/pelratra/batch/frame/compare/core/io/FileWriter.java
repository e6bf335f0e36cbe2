package com.pelratra.batch.frame.compare.core.io;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.List;

/**
 * Base for record writers: subclasses format one field array per line into a buffered writer. The
 * list overload forwards each record in order, and close releases the writer once.
 */
public abstract class FileWriter implements AutoCloseable {
	
	protected BufferedWriter writer;
	
	protected FileWriter() {}
	
	/**
	 * 子类默认实现, 基类子类中仅调用本方法
	 * 
	 * @param writer
	 */
	public FileWriter(BufferedWriter writer) {
		if(writer == null)
			throw new NullPointerException("BufferedWriter \"writer\" is null");
		
		this.writer = writer;
	}
	
	public void write(List<String[]> records) throws IOException {
		// A null or empty list writes nothing.
		if(records == null || records.isEmpty()) {
			return;
		}
		
		for(String[] record : records) {
			write(record);
		}
	}
	
	public abstract void setSymbol(String symbol);
	
	public abstract void write(String[] record) throws IOException;

	@Override
	public void close() throws Exception {
		if(writer == null) {
			return;
		}
		
		try { 
			// An exception from close is ignored and leaves writer set, so close can be called
			// again.
			writer.close(); writer = null;
		} catch (Exception e) {}
	}

}
