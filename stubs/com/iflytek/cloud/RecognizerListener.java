/* Stand-in for the iFlytek MSC cloud speech SDK (see SpeechUtility): the dictation callbacks. */
package com.iflytek.cloud;

public interface RecognizerListener {
	void onBeginOfSpeech();

	void onVolumeChanged(int volume);

	void onEndOfSpeech();

	void onResult(RecognizerResult results, boolean isLast);

	void onError(SpeechError error);

	void onEvent(int eventType, int arg1, int arg2, String msg);
}
