package com.zalveto.commons;

/**
 * ckcd字段的转码：每个字符写成4位16进制的Unicode码并依次拼接，解码时按4位拆分
 */
public class UnicodeConverter {

	public static String enCodeToSplitUnicode(String str) {
		if (str == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (char c : str.toCharArray()) {
			// Each UTF-16 char becomes 4 lowercase hex digits, so "A" becomes "0041". A surrogate
			// pair becomes two groups.
			sb.append(String.format("%04x", (int) c));
		}
		return sb.toString();
	}

	public static String deCodeFromSplitUnicode(String str) {
		if (str == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		// A last group shorter than 4 digits is dropped. Non-hex text throws
		// NumberFormatException.
		for (int i = 0; i + 4 <= str.length(); i += 4) {
			sb.append((char) Integer.parseInt(str.substring(i, i + 4), 16));
		}
		return sb.toString();
	}
}
