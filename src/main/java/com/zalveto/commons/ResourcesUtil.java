package com.zalveto.commons;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;

/**
 * 资源读取工具
 */
public class ResourcesUtil {

	private static Context mContext;

	/* 应用启动或切换语言后调用，保存应用上下文 */
	public static void init(Context context) {
		// The application context is kept, so no Activity is held in a static field.
		mContext = context.getApplicationContext();
	}

	/* 是否平板：屏幕尺寸为 large 及以上 */
	public static boolean isPad() {
		// false until init has run.
		if (mContext == null) {
			return false;
		}
		// The mask keeps only the size bits. Large and xlarge both count as a pad.
		int layout = mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static String getString(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	public static int getColor(Context context, int resId) {
		return context.getResources().getColor(resId);
	}

	public static float getDimens(Context context, int resId) {
		return context.getResources().getDimension(resId);
	}

	public static Drawable getDrawable(Context context, int resId) {
		return context.getResources().getDrawable(resId);
	}

	public static String[] getStringArray(Context context, int resId) {
		return context.getResources().getStringArray(resId);
	}

	/* 当前程序版本号，例如 1.0.0 */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An empty string if the package info cannot be found.
			return "";
		}
	}
}
