/*
 * Stand-in for the iFlytek MSC cloud speech SDK: one engine's listening session (see SpeechUtility).
 * A session takes the heard words when it starts; with no words it ends after vad_bos ms with the
 * "no speech" error, otherwise it ends vad_eos ms after them, or when stopped.
 */
package com.iflytek.cloud;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

abstract class Listening {

	static final int ERROR_NOT_INIT = 21001;
	static final int ERROR_BUSY = 20017;
	static final int ERROR_NO_SPEECH = 10118;

	final Handler handler = new Handler(Looper.getMainLooper());
	private final HashMap<String, String> params = new HashMap<String, String>();
	String[] words;
	private boolean active;
	private final Runnable end = () -> finish();

	Listening(InitListener listener) {
		int code = SpeechUtility.isCreated() ? 0 : ERROR_NOT_INIT;
		if (listener != null) {
			handler.post(() -> listener.onInit(code));
		}
	}

	public boolean setParameter(String key, String value) {
		params.put(key, value);
		return true;
	}

	public String getParameter(String key) {
		return params.get(key);
	}

	int start() {
		if (!SpeechUtility.isCreated()) {
			return ERROR_NOT_INIT;
		}
		if (active) {
			return ERROR_BUSY;
		}
		active = true;
		words = SpeechUtility.takeHeardWords();
		handler.post(() -> heard());
		handler.postDelayed(end, words.length == 0 ? time("vad_bos", 5000) : time("vad_eos", 1000));
		return 0;
	}

	boolean isActive() {
		return active;
	}

	void stop() {
		if (active) {
			handler.removeCallbacks(end);
			handler.post(end);
		}
	}

	public void cancel() {
		active = false;
		handler.removeCallbacksAndMessages(null);
	}

	public boolean destroy() {
		cancel();
		return true;
	}

	private void finish() {
		if (active) {
			active = false;
			ended();
		}
	}

	static SpeechError noSpeech() {
		return new SpeechError(ERROR_NO_SPEECH, "您好像没有说话哦");
	}

	/* speech begins: the words so far are heard */
	abstract void heard();

	/* the session ends: the final answer */
	abstract void ended();

	private long time(String key, long def) {
		try {
			return Long.parseLong(params.get(key));
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
