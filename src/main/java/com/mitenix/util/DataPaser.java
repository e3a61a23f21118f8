/*
 * Converts between JSON and objects with one shared Gson instance, returning null instead of
 * throwing for blank or malformed input.
 */
package com.mitenix.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON 与实体类互转（Gson）
 */
public class DataPaser {

	private static final Gson gson = new Gson();

	public static <T> T json2Bean(String json, Class<T> clazz) {
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		try {
			return gson.fromJson(json, clazz);
		} catch (JsonParseException e) {
			return null;
		}
	}

	public static String bean2Json(Object bean) {
		return gson.toJson(bean);
	}
}
