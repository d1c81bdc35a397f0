/*
 * Stand-in for the JPush push-service SDK (cn.jpush.android.api.JPushInterface): the service itself
 * can't be had here. It keeps the constants the app reads from a push broadcast, registers nothing
 * and gives a device id of its own.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.provider.Settings;

public class JPushInterface {

	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.STUB_NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.STUB_NOTIFICATION_OPENED";
	public static final String EXTRA_ALERT = "push.alert";
	public static final String EXTRA_EXTRA = "push.extra";

	/**
	 * Does nothing, unlike the SDK, which starts its push service.
	 */
	public static void init(Context context) {
	}

	/* the device's Android id, as the push service would identify it */
	public static String getUdid(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
