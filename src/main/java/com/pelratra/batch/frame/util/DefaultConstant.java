/*
 * Gathers the constants shared by the batch file code: a working directory under the user's home
 * chosen from the operating system name, the number of lines handled per read or write batch, the
 * field separators for data and error files, the UTF-8 charset and the suffixes that mark each
 * file stage.
 */
package com.pelratra.batch.frame.util;

import java.nio.charset.Charset;

import javax.swing.filechooser.FileSystemView;

public class DefaultConstant {
	/**
	 * 操作系统
	 */
	public static final String OS_HOME_PATH = FileSystemView.getFileSystemView().getHomeDirectory().getPath();
	public static final String OS_NAME = System.getProperty("os.name");
	
	/**
	 * 文件存放路径（用户主目录下）
	 */
	public static final String DEFAULT_DIR_LINUX = OS_HOME_PATH + "/UnifiedCompare/files/";
	public static final String DEFAULT_DIR_WINDOWS = OS_HOME_PATH + "\\UnifiedCompare\\files\\";
	/**
	 * Any OS name starting with neither "Linux" nor "Windows" leaves this null, so callers get no
	 * directory on such systems.
	 */
	public static final String DEFAULT_DIR = OS_NAME.startsWith("Linux") ? DEFAULT_DIR_LINUX : OS_NAME.startsWith("Windows") ? DEFAULT_DIR_WINDOWS : null;
	
	/**
	 * 读、写文件时，每次读、写的行数
	 */
	public static final int DEFAULT_LINE_READ = 10000,
							DEFAULT_LINE_WRITE = 10000;
	
	/**
	 * 文件内分隔符，用于读、写
	 */
	public static final String DEFAULT_SYMBOL_SPLIT = ",",// 从文件读取数据时，需要用到的
							   DEFAULT_SYMBOL_WRITE = ",",// 向文件写数据时，需要用到的
							   DEFAULT_SYMBOL_SORT = DEFAULT_SYMBOL_SPLIT,// 排序需要用到的
							   DEFAULT_SYMBOL_ERROR_R = "\\|",// 错误文件，读时的分隔符，因为split方法要求。
							   DEFAULT_SYMBOL_ERROR_W = "|";// 错误文件，写时的分隔符
	
	/**
	 * 编码
	 */
	public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");
	public static final String DEFAULT_CHARSET_STR = DEFAULT_CHARSET.name();
	
	/**
	 * 后缀名
	 */
	public static final String DEFAULT_SUFFIX_STANDARD = ".sdd",
							   DEFAULT_SUFFIX_SORTED = ".seq",
							   DEFAULT_SUFFIX_RESULT = ".out",
							   DEFAULT_SUFFIX_ERROR = ".err",
							   DEFAULT_SUFFIX_CONFIRM = ".ok";
}
