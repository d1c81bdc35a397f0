/* Stand-in for the iFlytek MSC cloud speech SDK (see SpeechUtility): a result's JSON text. */
package com.iflytek.cloud;

public class RecognizerResult {

	private final String json;

	public RecognizerResult(String json) {
		this.json = json;
	}

	public String getResultString() {
		return json;
	}
}
