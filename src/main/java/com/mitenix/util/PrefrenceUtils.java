/*
 * Keeps app data in two private SharedPreferences files. String user fields live in the "user"
 * file and are read back with either a "0" or a "" fallback. Typed settings live in the "config"
 * file and go through put and get, which pick the typed accessor from the runtime class of the
 * value or the default. Writes use apply, so they are committed in the background while a read
 * right after already sees the new value in memory.
 */
package com.mitenix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息保存在 "user" 文件；其他设置（如 is_first）保存在 "config" 文件。
 */
public class PrefrenceUtils {

	/**
	 * Public so other code can open the same file by name; Util.exit clears it this way.
	 */
	public static final String USER = "user";
	private static final String CONFIG = "config";

	public static void saveUser(String key, String value, Context context) {
		context.getSharedPreferences(USER, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	/** 没有时返回 "0" */
	public static String getStringUser(String key, Context context) {
		return context.getSharedPreferences(USER, Context.MODE_PRIVATE).getString(key, "0");
	}

	/** 没有时返回 "" */
	public static String getStringUser_(String key, Context context) {
		return context.getSharedPreferences(USER, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
		// Boolean, Integer, Long and Float get their typed setters. Anything else, null included,
		// is stored through String.valueOf(value), so a null value is saved as the text "null".
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			editor.putString(key, String.valueOf(value));
		}
		editor.apply();
	}

	public static Object get(Context context, String key, Object defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
		// The default's class picks the getter, so it must match how the key was written: an
		// Integer default on a key stored as a String makes SharedPreferences throw
		// ClassCastException. A default of any other non-String type fails at the String cast.
		if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else {
			return sp.getString(key, (String) defaultObject);
		}
	}
}
