package com.zalveto.commons;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具：日期与 yyyy-MM-dd HH:mm:ss 文本互转
 */
public class DateUtil {

	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static Date getDate(String time) {
		try {
			// A new SimpleDateFormat on each call, because one instance must not be shared across
			// threads.
			return new SimpleDateFormat(FORMAT).parse(time);
		} catch (ParseException e) {
			// Text that cannot be parsed gives null instead of an exception.
			return null;
		}
	}

	/** 没有时间时返回空串（登录失败时服务器可能不返回时间点） */
	public static String getFormatTime(Date date) {
		return date == null ? "" : new SimpleDateFormat(FORMAT).format(date);
	}

	public static boolean isSameDay(Date date1, Date date2) {
		if (date1 == null || date2 == null) {
			return false;
		}
		Calendar c1 = Calendar.getInstance();
		c1.setTime(date1);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(date2);
		// Compared in the device's default time zone.
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
	}
}
