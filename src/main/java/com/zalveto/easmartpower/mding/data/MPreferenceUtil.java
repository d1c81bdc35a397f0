package com.zalveto.easmartpower.mding.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Thin wrapper over the private "magic_pref" preferences file.
 */
public class MPreferenceUtil {

	private static final String DEFAULT_STRING = "";

	public static final int MODE =  Context.MODE_PRIVATE;
	public static final String NAME = "magic_pref";
	public static final String USERNAME = "userName";
	public static final int DEFAULT_LOGINTIME = 10;

	private SharedPreferences preferences;
		
		public MPreferenceUtil(Context context) {
			preferences = context.getSharedPreferences(NAME, MODE);
		}
		
		
		/**
		 * Returns an empty string, not null, when no user name has been stored.
		 */
		public String getUserName() {
			return preferences.getString(USERNAME, DEFAULT_STRING);
		}
}
