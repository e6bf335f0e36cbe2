/*
 * Reads a delimited text file one record at a time. It skips lines that are blank after trimming
 * and splits each remaining line on the separator into fields. The encoding defaults to UTF-8 and
 * the separator defaults to the shared split constant.
 */
package com.pelratra.batch.frame.compare.core.io;

import com.pelratra.batch.frame.compare.util.CompareConstant;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class NormalFileReader extends FileReader {
	
	private String symbol;
	
	public NormalFileReader(File file) throws FileNotFoundException {
		this(file, "UTF-8");
	}
	
	public NormalFileReader(File file, String encoding) throws FileNotFoundException {
		this(file, encoding, CompareConstant.DEFAULT_SYMBOL_SPLIT);
	}
	
	public NormalFileReader(File file, String encoding, String symbol) throws FileNotFoundException {
		// Charset.forName throws an unchecked exception for an unknown encoding name, even before
		// the file is opened.
		super(new BufferedReader(new InputStreamReader(new FileInputStream(file), Charset.forName(encoding))));
		
		this.symbol = symbol;
	}

	@Override
	public void setSymbol(String symbol) { 
		this.symbol = symbol; 
	}
	
	@Override
	public String[] read() throws Exception {
		return parser();
	}
	
	/**
	 * 过滤掉空字符串(空白字符)
	 * 
	 * @return
	 * 		字段数组[ (非空白字符串) | null | 空数组]
	 * @throws IOException 
	 */
	private String[] parser() throws IOException {
		String line = null;
		while(true) {
			line = reader.readLine();
			
			// End of file: read returns null, which callers use to stop.
			if(line == null) {
				return null;
			}
			
			// Trimming drops leading and trailing spaces, so a line of only whitespace counts as
			// empty and is skipped.
			line = line.trim();
			if(line.isEmpty()) {
				continue;
			}
			
			break;
		}
        
        // The separator is a regular expression, and the -1 limit keeps trailing empty fields,
        // e.g. "a,b," split on "," gives three fields: "a", "b", "".
        return line.split(symbol, -1);
	}
	
}
