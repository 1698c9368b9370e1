package com.mellerel.operator.framework.data;

/**
 * The operator plugins read the same entries as the platform framework.
 */
public class SdkConfig extends com.mellerel.framework.data.SdkConfig {
	private static SdkConfig _instance = null;

	public static SdkConfig getInstance() {
		if (_instance == null) {
			_instance = new SdkConfig();
		}
		return _instance;
	}
}
