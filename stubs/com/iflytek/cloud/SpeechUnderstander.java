/*
 * Stand-in for the iFlytek MSC semantic understander (see SpeechUtility): the heard words come back
 * as one result when the session ends.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUnderstander extends Listening {

	private SpeechUnderstanderListener listener;

	private SpeechUnderstander(InitListener listener) {
		super(listener);
	}

	public static SpeechUnderstander createUnderstander(Context context, InitListener listener) {
		return new SpeechUnderstander(listener);
	}

	public int startUnderstanding(SpeechUnderstanderListener listener) {
		this.listener = listener;
		return start();
	}

	public boolean isUnderstanding() {
		return isActive();
	}

	public void stopUnderstanding() {
		stop();
	}

	@Override
	void heard() {
		if (words.length > 0) {
			listener.onBeginOfSpeech();
			listener.onVolumeChanged(10);
		}
	}

	@Override
	void ended() {
		if (words.length == 0) {
			listener.onError(noSpeech());
			return;
		}
		listener.onEndOfSpeech();
		listener.onResult(new UnderstanderResult(SpeechUtility.toResult(words, 0, words.length, true)));
	}
}
