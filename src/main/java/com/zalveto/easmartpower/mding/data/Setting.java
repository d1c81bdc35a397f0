package com.zalveto.easmartpower.mding.data;

import android.content.Context;
import android.media.AudioManager;

/**
 * Static ringer helpers. initAudioMgr must run first, or every other method throws
 * NullPointerException.
 */
public class Setting {
	private static AudioManager mAudioManager = null;

	/**
	 * Only the first Context passed in is used. Later calls keep the existing manager.
	 */
	public static void initAudioMgr(Context context) {
		if (mAudioManager == null)
			mAudioManager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
	}

	public static void ring() {
		mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
	}

	public static void ringAndVibrate() {
		mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
	}

	public static void vibrate() {
		mAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
	}

	public static void noVibrateAndRing() {
		mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
	}


}
