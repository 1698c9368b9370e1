package com.mellerel.framework.data;

import com.mellerel.framework.MelleRelPublicVariables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The settings of each plugin the config lists, by its jar_name. The platform plugin stands under
 * "login_sdk", the operator plugins under "payment_sdk". The data is static, so the operator
 * framework's SdkConfig, which extends this class, reads the same entries.
 */
public class SdkConfig {
	private static SdkConfig _instance = null;
	private static Map<String, Map<String, String>> sSdkMap = new HashMap<String, Map<String, String>>();
	private static Map<String, List<String>> sJarNames = new HashMap<String, List<String>>();

	public static SdkConfig getInstance() {
		if (_instance == null) {
			_instance = new SdkConfig();
		}
		return _instance;
	}

	/**
	 * Throws when a section is missing or an entry is not an object of strings.
	 */
	public void setData(JSONObject config) throws JSONException {
		for (String section : new String[] { MelleRelPublicVariables.LOGIN_SDK_NAME,
				MelleRelPublicVariables.PAYMENT_SDK_NAME }) {
			JSONArray sdks = config.getJSONArray(section);
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < sdks.length(); i++) {
				JSONObject sdk = sdks.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				for (Iterator<String> keys = sdk.keys(); keys.hasNext();) {
					String key = keys.next();
					map.put(key, sdk.getString(key));
				}
				String jarName = sdk.getString(MelleRelPublicVariables.JAR_NAME);
				names.add(jarName);
				sSdkMap.put(jarName, map);
			}
			sJarNames.put(section, names);
		}
	}

	public List<String> getJarNames(String section) {
		return sJarNames.get(section);
	}

	public Map<String, String> getMapByName(String jarName) {
		return sSdkMap.get(jarName);
	}

	public String getSdkIdByName(String jarName) {
		return getMapByName(jarName).get(MelleRelPublicVariables.SDK_ID);
	}
}
