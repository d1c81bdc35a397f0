/* Stand-in for the iFlytek MSC cloud speech SDK (see SpeechUtility): an engine's init callback, 0 when ready. */
package com.iflytek.cloud;

public interface InitListener {
	void onInit(int code);
}
