package com.zalveto.utils;

/**
 * Eading使用的Base64解码
 */
public class Base64 {

	public static String decodeString(String str) throws Exception {
		// The input must be Base64 of UTF-8 text. Malformed Base64 throws
		// IllegalArgumentException.
		return new String(android.util.Base64.decode(str, android.util.Base64.DEFAULT), "UTF-8");
	}
}
