/* Stand-in for the iFlytek MSC cloud speech SDK (see SpeechUtility): the understander's callbacks. */
package com.iflytek.cloud;

public interface SpeechUnderstanderListener {
	void onBeginOfSpeech();

	void onVolumeChanged(int volume);

	void onEndOfSpeech();

	void onResult(UnderstanderResult result);

	void onError(SpeechError error);

	void onEvent(int eventType, int arg1, int arg2, String msg);
}
