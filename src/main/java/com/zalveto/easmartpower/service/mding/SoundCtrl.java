package com.zalveto.easmartpower.service.mding;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * 一键功能的提示音与震动；可在 Timer 线程中调用（不需要 Looper，不显示界面）
 */
public class SoundCtrl {
	private static final int SHORT_VIBRATE = 100;
	private static final int LONG_VIBRATE = 500;
	private static final int TIP_DURATION = 150;

	private static ToneGenerator toneGenerator;

	/**
	 * Synchronized because the generator is created lazily and shared between callers on different
	 * threads.
	 */
	public static synchronized void playTipSound(Context context) {
		try {
			if (toneGenerator == null) {
				// Volume 80 on a scale of 0 to 100, on the notification stream.
				toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
			}
			// startTone returns at once, and the tone stops after TIP_DURATION ms.
			toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, TIP_DURATION);
		} catch (RuntimeException e) {
			// 无法取得音频输出时不提示
			e.printStackTrace();
		}
	}

	public static void playShortVibrate(Context context) {
		vibrate(context, SHORT_VIBRATE);
	}

	public static void playLongVibrate(Context context) {
		vibrate(context, LONG_VIBRATE);
	}

	private static void vibrate(Context context, long millis) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(millis);
		}
	}
}
