package com.zalveto.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalveto.commons.PreferenceUtil;

/**
 * 验证码相关的状态：是否在倒计时中、当天获取验证码的次数
 */
public class SharedPre {

	private static final String NAME = "verify_pref";
	private static final String VERIFING = "verifing";
	private static final String CLICK_COUNT = "clickCount";

	private static SharedPreferences getPref(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static boolean getVerifing(Context context) {
		return getPref(context).getBoolean(VERIFING, false);
	}

	public static void setVerifing(Context context, boolean verifing) {
		// commit writes synchronously, so a TimeCounter tick right after sees the new flag.
		getPref(context).edit().putBoolean(VERIFING, verifing).commit();
	}

	public static int getClcikCount(Context context) {
		// Defaults to 0 before the first count is stored.
		return getPref(context).getInt(CLICK_COUNT, 0);
	}

	public static void setClcikCount(Context context, int count) {
		getPref(context).edit().putInt(CLICK_COUNT, count).commit();
	}

	/**
	 * 魔盒是否激活(即设置中的"激活"开关)
	 */
	public static boolean getMohe(Context context) {
		// This is not stored in verify_pref; it is read through PreferenceUtil.
		return new PreferenceUtil(context).getIsActive();
	}
}
