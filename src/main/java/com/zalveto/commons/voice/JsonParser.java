package com.zalveto.commons.voice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 语音识别结果（JSON）解析
 */
public class JsonParser {

	/**
	 * 取出识别结果的文字（ws[].cw[0].w 依次相连），并把每个词加入 keys
	 */
	public static String parseUnderstandResult(String json, ArrayList<String> keys) {
		StringBuffer ret = new StringBuffer();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				// Only the first candidate of each word is used.
				String word = words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w");
				ret.append(word);
				keys.add(word);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret.toString();
	}
}
