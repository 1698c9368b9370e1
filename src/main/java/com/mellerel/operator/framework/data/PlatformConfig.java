package com.mellerel.operator.framework.data;

import org.json.JSONObject;

/**
 * The top-level values of the shipped config, such as "extend" and "server_url".
 */
public class PlatformConfig {
	private static PlatformConfig _instance = null;
	private JSONObject mConfig = new JSONObject();

	public static PlatformConfig getInstance() {
		if (_instance == null) {
			_instance = new PlatformConfig();
		}
		return _instance;
	}

	public void setData(JSONObject config) {
		mConfig = config;
	}

	public String getData(String key, String defaultValue) {
		return mConfig.optString(key, defaultValue);
	}
}
