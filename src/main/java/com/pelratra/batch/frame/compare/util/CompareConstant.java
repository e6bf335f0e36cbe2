/*
 * Fixes framework-wide defaults once at class load: the home-based working directory, batch sizes,
 * separators, charset and file suffixes. DEFAULT_DIR depends on the os.name prefix and is null on
 * systems whose name starts with neither Linux nor Windows. The write and sort separators alias
 * the split separator, so changing DEFAULT_SYMBOL_SPLIT changes all three.
 */
package com.pelratra.batch.frame.compare.util;

import java.nio.charset.Charset;

import javax.swing.filechooser.FileSystemView;

public class CompareConstant {

	public static final String OS_HOME_PATH;
	public static final String OS_NAME;

	public static final String DEFAULT_DIR_LINUX;
	public static final String DEFAULT_DIR_WINDOWS;
	public static final String DEFAULT_DIR;

	public static final int DEFAULT_LINE_READ;
	public static final int DEFAULT_LINE_WRITE;

	public static final String DEFAULT_SYMBOL_SPLIT;
	public static final String DEFAULT_SYMBOL_WRITE;
	public static final String DEFAULT_SYMBOL_SORT;
	public static final String DEFAULT_SYMBOL_ERROR_R;
	public static final String DEFAULT_SYMBOL_ERROR_W;

	public static final Charset DEFAULT_CHARSET;
	public static final String DEFAULT_CHARSET_STR;

	public static final String DEFAULT_SUFFIX_STANDARD;
	public static final String DEFAULT_SUFFIX_SORTED;
	public static final String DEFAULT_SUFFIX_RESULT;
	public static final String DEFAULT_SUFFIX_ERROR;
	public static final String DEFAULT_SUFFIX_CONFIRM;

	static {
		FileSystemView fsv = FileSystemView.getFileSystemView();
		OS_HOME_PATH = fsv.getHomeDirectory().getPath();
		OS_NAME = System.getProperty("os.name");

		DEFAULT_DIR_LINUX = OS_HOME_PATH + "/UnifiedCompare/files/";
		DEFAULT_DIR_WINDOWS = OS_HOME_PATH + "\\UnifiedCompare\\files\\";
		// Prefix match on os.name, e.g. "Windows 10" selects the backslash path; "Mac OS X" yields
		// null.
		DEFAULT_DIR = (OS_NAME.startsWith("Linux") ? DEFAULT_DIR_LINUX
				: (OS_NAME.startsWith("Windows") ? DEFAULT_DIR_WINDOWS : null));

		DEFAULT_LINE_READ = 10000;
		DEFAULT_LINE_WRITE = 10000;

		DEFAULT_SYMBOL_SPLIT = ",";
		DEFAULT_SYMBOL_WRITE = CompareConstant.DEFAULT_SYMBOL_SPLIT;
		DEFAULT_SYMBOL_SORT = CompareConstant.DEFAULT_SYMBOL_SPLIT;
		// The read form is a regular expression for String.split, since a bare "|" would match the
		// empty string; the write form is the literal character.
		DEFAULT_SYMBOL_ERROR_R = "\\|";
		DEFAULT_SYMBOL_ERROR_W = "|";

		DEFAULT_CHARSET = Charset.forName("UTF-8");
		DEFAULT_CHARSET_STR = CompareConstant.DEFAULT_CHARSET.name();

		DEFAULT_SUFFIX_STANDARD = ".sdd";
		DEFAULT_SUFFIX_SORTED = ".seq";
		DEFAULT_SUFFIX_RESULT = ".out";
		DEFAULT_SUFFIX_ERROR = ".err";
		DEFAULT_SUFFIX_CONFIRM = ".ok";
	}
}
