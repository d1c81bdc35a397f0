/*
 * Stand-in for the iFlytek MSC dictation recognizer (see SpeechUtility): each heard word but the last
 * comes as a partial result while speaking; the last comes as the final result when the session ends.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer extends Listening {

	private RecognizerListener listener;

	private SpeechRecognizer(InitListener listener) {
		super(listener);
	}

	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		return new SpeechRecognizer(listener);
	}

	public int startListening(RecognizerListener listener) {
		this.listener = listener;
		return start();
	}

	public void stopListening() {
		stop();
	}

	@Override
	void heard() {
		if (words.length > 0) {
			listener.onBeginOfSpeech();
			listener.onVolumeChanged(10);
		}
		for (int i = 0; i < words.length - 1; i++) {
			listener.onResult(new RecognizerResult(SpeechUtility.toResult(words, i, i + 1, false)), false);
		}
	}

	@Override
	void ended() {
		if (words.length == 0) {
			listener.onError(noSpeech());
			return;
		}
		listener.onEndOfSpeech();
		listener.onResult(new RecognizerResult(SpeechUtility.toResult(words, words.length - 1, words.length, true)), true);
	}
}
