/* Stand-in for the iFlytek MSC cloud speech SDK (see SpeechUtility): the speech synthesis callbacks (the app declares one and never speaks). */
package com.iflytek.cloud;

public interface SynthesizerListener {
	void onSpeakBegin();

	void onSpeakPaused();

	void onSpeakResumed();

	void onBufferProgress(int percent, int beginPos, int endPos, String info);

	void onSpeakProgress(int percent, int beginPos, int endPos);

	void onCompleted(SpeechError error);
}
