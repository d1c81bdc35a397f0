package com.zalveto.commons;

/**
 * 字符串工具
 */
public class StringSplitterUtil {

	public static boolean isNullOrEmpty(String str) {
		// A string of only whitespace also counts as empty.
		return str == null || str.trim().length() == 0;
	}
}
