package com.zalveto.easmartpower.mding.data;

import android.content.Context;

/**
 * Shared state of the button: phone facts and the apps that take the media button away.
 */
public class DataMgr {

	public static int phone_api;
	public static String phone_type;
	public static String phone_brand;

	/* labels of installed apps that compete for the headset button; PageOne stops them */
	public static String[] comflictedNames = new String[0];

	/* the headset jack holds a plug (the button); FuncReceiver then turns volume changes into gestures */
	public static boolean isAudioInUse;

	/**
	 * Until this runs, phone_api is 0 and the strings are null.
	 */
	public static void initData(Context context) {
		phone_api = android.os.Build.VERSION.SDK_INT;
		phone_type = android.os.Build.MODEL;
		phone_brand = android.os.Build.BRAND;
	}
}
