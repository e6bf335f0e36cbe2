/*
 * Sorts a text file into another file by running the system sort program on one key field with a
 * chosen field separator, and returns sort's exit status. The caller creates it with the input and
 * output files, may call setCommands to change the key and separator, then calls execute. Each run
 * also fills the inherited command text, so getCommand shows an equivalent shell line for that
 * run.
 */
package com.pelratra.batch.frame.compare.core.cmd;

import com.pelratra.batch.frame.compare.util.CompareConstant;

import java.io.File;

public class SortFile extends Command {

	/**
	 * Key number passed to sort's -k option. A value of 1 makes the sort key start at the first
	 * field.
	 */
	private static final int DEF_COMMAND_K = 1;
	
	private File input;
	private File output;

	private int _k;
	private String _t;
	
	public SortFile(File input, File output) {
		this.input = input;
		this.output = output;
		
		this._k = DEF_COMMAND_K;
        this._t = CompareConstant.DEFAULT_SYMBOL_SORT;
	}
	
	public void setCommands(int k, String t) {
		this._k = k;
		this._t = t;
	}
	
	/**
	 * Template used only to build the readable command string. The real process below takes its
	 * arguments as a list, with no shell.
	 */
	private final String cmd = "export LC_ALL=C; sort -t${t} -k${k} -o ${output} ${input}";

	private int sort() throws Exception {
		this.build();
		// The "--" stops option parsing, so an input path that starts with a dash is read as a
		// file name.
		ProcessBuilder builder = new ProcessBuilder("sort", "-t" + this._t, "-k" + this._k,
				"-o", output.getPath(), "--", input.getPath());
		// LC_ALL=C makes sort compare raw bytes instead of using locale collation.
		builder.environment().put("LC_ALL", "C");
		builder.directory(new File("."));
		Process process = builder.start();
		// Blocks until sort exits and returns its exit code.
		return process.waitFor();
	}

	private void build() {
		super.command = cmd;
		super.command = super.command.replace("${t}", this._t);
		super.command = super.command.replace("${k}", String.valueOf(this._k));
		super.command = super.command.replace("${input}", input.getPath());
		super.command = super.command.replace("${output}", output.getPath());
	}

	@Override
	public int execute() throws Exception {
		return this.sort();
	}

}
