package com.mellerel.framework;

import com.mellerel.operator.framework.data.PlatformConfig;

/**
 * Addresses on the pay server, built from the "server_url" setting of the shipped config.
 */
public class MelleRelUrlManager {
	private static MelleRelUrlManager _instance = null;

	public static MelleRelUrlManager getInstance() {
		if (_instance == null) {
			_instance = new MelleRelUrlManager();
		}
		return _instance;
	}

	private String getServerUrl() {
		return PlatformConfig.getInstance().getData("server_url", "");
	}

	public String getOrderIdUrl() {
		return getServerUrl() + "order";
	}

	/**
	 * The callers append the notification's name, e.g. "SingleUCChinaUnicom".
	 */
	public String getNotifyUrl() {
		return getServerUrl() + "notify/";
	}
}
