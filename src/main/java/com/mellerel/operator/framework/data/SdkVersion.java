/*
 * Holds version strings in one shared map, which MelleRelInitModule fills through getMap and
 * callers read with a fallback.
 */
package com.mellerel.operator.framework.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Versions read from the version asset, under section + "_" + kind keys.
 */
public class SdkVersion {
	private static SdkVersion _instance = null;
	private Map<String, String> mMap = new HashMap<String, String>();

	public static SdkVersion getInstance() {
		if (_instance == null) {
			_instance = new SdkVersion();
		}
		return _instance;
	}

	public Map<String, String> getMap() {
		// Returns the live map, not a copy, so puts change what getData returns.
		return mMap;
	}

	public String getData(String key, String defaultValue) {
		String value = mMap.get(key);
		return value == null ? defaultValue : value;
	}
}
