package com.zalveto.commons;

import java.util.regex.Pattern;

/**
 * 格式校验：手机号码、邮箱
 */
public class RegularValidUtil {
	/**
	 * A 1, then a digit from 3 to 9, then nine digits, for example 13812345678.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	/**
	 * The domain needs at least one dot, so user@localhost fails.
	 */
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/**
	 * 11位中国大陆手机号码
	 */
	public static boolean isMobileNO(String mobile) {
		// null is simply not a mobile number; it does not throw.
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}
}
