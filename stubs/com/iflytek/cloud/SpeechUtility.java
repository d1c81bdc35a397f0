/*
 * Stand-in for the iFlytek MSC cloud speech SDK (com.iflytek.cloud): no microphone and no cloud here.
 * What the microphone "hears" is set with SpeechUtility.setHeardWords by a run or a test; the next
 * listening session takes those words and answers through its listener on the main thread, timed by
 * the vad_bos/vad_eos settings, with results in the service's word-list form
 * {"ws":[{"cw":[{"w":"..."}]},...]}.
 */
package com.iflytek.cloud;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechUtility {

	private static SpeechUtility utility;
	private static String[] heardWords;

	private SpeechUtility() {
	}

	/* params "appid=<id>": the engines answer only once this was called with an id */
	public static synchronized SpeechUtility createUtility(Context context, String params) {
		if (utility == null && params != null && params.startsWith("appid=") && params.length() > 6) {
			utility = new SpeechUtility();
		}
		return utility;
	}

	/* what the microphone hears next, as the recognised words in order; none is silence */
	public static synchronized void setHeardWords(String... words) {
		heardWords = words;
	}

	static synchronized boolean isCreated() {
		return utility != null;
	}

	static synchronized String[] takeHeardWords() {
		String[] words = heardWords == null ? new String[0] : heardWords;
		heardWords = null;
		return words;
	}

	static String toResult(String[] words, int from, int to, boolean isLast) {
		try {
			JSONArray ws = new JSONArray();
			for (int i = from; i < to; i++) {
				JSONObject cw = new JSONObject().put("sc", 0).put("w", words[i]);
				ws.put(new JSONObject().put("bg", 0).put("cw", new JSONArray().put(cw)));
			}
			return new JSONObject().put("sn", 1).put("ls", isLast).put("bg", 0).put("ed", 0).put("ws", ws).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
