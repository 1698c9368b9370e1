/*
 * Reads and writes strings in private SharedPreferences files chosen by name; the shared instance
 * keeps no state of its own.
 */
package com.mellerel.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in named preference files.
 */
public class SharedPreferencesUtil {
	private static SharedPreferencesUtil _instance = null;

	public static SharedPreferencesUtil getInstance() {
		if (_instance == null) {
			_instance = new SharedPreferencesUtil();
		}
		return _instance;
	}

	private SharedPreferences get(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public boolean isPreferencesEmpty(Context context, String name) {
		// A file that was never written counts as empty.
		return get(context, name).getAll().isEmpty();
	}

	public String getShared(Context context, String name, String key) {
		// A missing key reads as "", the same as a stored empty string.
		return get(context, name).getString(key, "");
	}

	/**
	 * commit writes to disk before it returns.
	 */
	public void putShared(Context context, String name, String key, String value) {
		get(context, name).edit().putString(key, value).commit();
	}
}
