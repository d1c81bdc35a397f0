/* Stand-in for the iFlytek MSC cloud speech SDK (see SpeechUtility): a result's JSON text. */
package com.iflytek.cloud;

public class UnderstanderResult {

	private final String json;

	public UnderstanderResult(String json) {
		this.json = json;
	}

	public String getResultString() {
		return json;
	}
}
