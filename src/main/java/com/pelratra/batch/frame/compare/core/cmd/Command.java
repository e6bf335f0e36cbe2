package com.pelratra.batch.frame.compare.core.cmd;

public abstract class Command {
	
	/**
	 * 注意: 
	 * 继承该类时, 必须在子类的 execute()方法中给 command 赋值
	 */
	protected String command;
	
	/**
	 * Stays null until a subclass's execute() has assigned it.
	 */
	public String getCommand() {
		return command;
	}

	/**
	 * Returns the exit status of the work done; getCommand() reads the field set here.
	 */
	public abstract int execute() throws Exception;
}
