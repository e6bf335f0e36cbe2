/*
 * Writes each non-empty field array as one UTF-8 line, joining the fields with a separator that
 * can be changed through setSymbol.
 */
package com.pelratra.batch.frame.compare.core.io;

import com.pelratra.batch.frame.compare.util.CompareConstant;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class NormalFileWriter extends FileWriter {
	
	/**
	 * Package-private, so classes in this package can also change the separator directly.
	 */
	String symbol = CompareConstant.DEFAULT_SYMBOL_WRITE;
	
	public NormalFileWriter(File file, boolean append) throws UnsupportedEncodingException, FileNotFoundException {
		super(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8")));
	}
	
	@Override
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
	
	@Override
	public void write(String[] target) throws IOException {
		if(target == null) {
			return;
		}
		
		// An empty array would leave nothing to trim below, so it is skipped.
		if(target.length <= 0){
			return;
		}
		
		_write(target);
	}

	private void _write(String[] target) throws IOException {
		StringBuffer buffer = new StringBuffer();
		for(String column : target) { buffer.append(column).append(symbol); }
		
		// Drops the last character, which is the trailing separator when the separator is one
		// character, e.g. ["a","b"] with "|" gives "a|b|" and then "a|b".
		buffer.deleteCharAt(buffer.length() - 1);
		// The line break follows the platform, so output differs between operating systems.
		buffer.append(System.lineSeparator());
		
		writer.write(buffer.toString());
	}

}
