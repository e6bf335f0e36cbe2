/*
 * Reads a UTF-8 delimited file record by record and checks that every record has exactly size
 * fields. It records the physical line number of the last record it returned, for error messages
 * and callers. Blank lines are skipped, and a record with the wrong field count stops reading with
 * an exception.
 */
package com.pelratra.batch.frame.compare.core.io;

import com.pelratra.batch.frame.compare.util.CompareConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class SortedFileReader extends FileReader {

	File file;
	
	/**
	 * Hides the inherited reader field, which stays null, so close is overridden to close this
	 * reader.
	 */
	LineNumberReader reader;
	
	String symbol;
	
	int size;
	
	/**
	 * -1 until the first record has been read.
	 */
	int line = -1;
	
	public SortedFileReader(File file, int size) throws Exception {
        if(file == null)
            throw new NullPointerException("File \"file\" is null");

        if(!file.isFile())
            throw new IllegalArgumentException("File \"file\" is illegal");

        this.file = file;
        
        reader = new LineNumberReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        
        this.size = size;
        
        symbol = CompareConstant.DEFAULT_SYMBOL_SPLIT;
    }
	
	@Override
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
	
	public int getLine() {
		return line;
	}

	/**
	 * 过滤掉空字符串(空白字符)
	 * 
	 * @return 
	 * 		字段数组[ (非空白字符串) | null | 空数组]
	 * @throws Exception 
	 */
    private String[] nextRecord() throws Exception {
    	String[] r = null;
    	
    	String s = null;
    	while(true) {
    		s = reader.readLine();
    		if(s == null) { return null; }
    		
    		s = s.trim();
    		if(s.isEmpty()) { continue; }
    		
    		// LineNumberReader counts every line read, blank ones included, so this is the file's
    		// real line number.
    		line = reader.getLineNumber();
    		
    		// 拆分字段
    		r = s.split(symbol, -1);
    		
    		// For example, with size 5 a line "a,b,c" splits into three fields and throws, naming
    		// the file and the line.
    		if(r.length != size) {
    			throw new Exception(String.format("文件格式错误: %s(%d): %s", file.getName(), line, s));
    		}
    		
    		break;
    	}
    	
        return r;
    }

	@Override
	public void close() throws Exception {
		// Close errors are ignored, and the reader is not nulled.
		if(reader != null) { try { reader.close(); } catch (Exception e) {} }
	}

	@Override
	public String[] read() throws Exception {
		return nextRecord();
	}

}
