package com.velneria.service.json;

import com.google.gson.Gson;

/**
 * 对象与JSON的互相转换
 */
public class JsonUtil {

	/**
	 * One shared instance; Gson is thread-safe once built.
	 */
	private static final Gson GSON = new Gson();

	public static String writeObjectToJson(Object obj) {
		return GSON.toJson(obj);
	}

	/** 解析失败时返回null */
	public static <T> T readObjectFromJson(String json, Class<T> clazz) {
		try {
			// Gson also returns null for a null or empty json string.
			return GSON.fromJson(json, clazz);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** 解析失败时返回null */
	public static Object readObjectFromJson2(String json, Class<?> clazz) {
		return readObjectFromJson(json, clazz);
	}
}
