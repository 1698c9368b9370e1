/*
 * Loads every plugin listed under "payment_sdk" and fans framework calls out to them.
 * initPlatformModuleInApplication creates them by reflection and keeps those that load in a
 * LinkedHashMap keyed by class name, so later calls visit them in config order. optorpay sends a
 * pay to the first plugin whose name ends with the operator tag. OptorPayJson reports which
 * operator plugins are present by matching their names exactly. The config must be read before the
 * plugins load.
 */
package com.mellerel.operator.framework.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.mellerel.framework.data.GameData;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.operator.framework.CallBackListenerManager;
import com.mellerel.operator.framework.ErrorCode;
import com.mellerel.operator.framework.MelleRelPublicVariables;
import com.mellerel.operator.framework.data.SdkConfig;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the operator plugins the config lists and passes the framework's calls to them.
 */
public class MelleRelPlatformManager {
	private static String sLogTag = "operator:" + MelleRelPlatformManager.class.getSimpleName();
	private static MelleRelPlatformManager _instance = null;
	// The loaded plugins by class name, in the config's order.
	private Map<String, MelleRelPlatformTemplate> mPlatforms = new LinkedHashMap<String, MelleRelPlatformTemplate>();

	public static MelleRelPlatformManager getInstance() {
		if (_instance == null) {
			_instance = new MelleRelPlatformManager();
		}
		return _instance;
	}

	/**
	 * Creates each plugin of the config's "payment_sdk" list through its static getInstance().
	 */
	public void initPlatformModuleInApplication(Application application, Context context) {
		// getJarNames gives null until MelleRelInitModule.init has filled SdkConfig, and the loop
		// then throws outside the try.
		for (String jarName : SdkConfig.getInstance().getJarNames(MelleRelPublicVariables.PAYMENT_SDK_NAME)) {
			try {
				MelleRelPlatformTemplate platform = (MelleRelPlatformTemplate) Class.forName(jarName)
						.getMethod("getInstance").invoke(null);
				// Called before the put, so a plugin that throws here is logged and not kept.
				platform.attachBaseContext(application, context);
				// A name listed twice keeps one entry, the later one.
				mPlatforms.put(jarName, platform);
			} catch (Exception e) {
				// One plugin failing does not stop the rest from loading.
				MelleRelLog.e(sLogTag, "initPlatformModuleInApplication : " + jarName + " " + e);
			}
		}
	}

	public void applicationOnCreate(Application application) {
		for (MelleRelPlatformTemplate platform : mPlatforms.values()) {
			platform.applicationOnCreate(application);
		}
	}

	public void initPlatformModule(Context context, Activity activity) {
		for (MelleRelPlatformTemplate platform : mPlatforms.values()) {
			// Each loaded plugin's init gets the activity, in config order.
			platform.init(activity);
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		for (MelleRelPlatformTemplate platform : mPlatforms.values()) {
			platform.onConfigurationChanged(newConfig);
		}
	}

	public void onLowMemory() {
		for (MelleRelPlatformTemplate platform : mPlatforms.values()) {
			platform.onLowMemory();
		}
	}

	public void onPauseGame(GameData gameData) {
		for (MelleRelPlatformTemplate platform : mPlatforms.values()) {
			platform.onPauseGame(gameData);
		}
	}

	public void onResumeGame(GameData gameData) {
		for (MelleRelPlatformTemplate platform : mPlatforms.values()) {
			platform.onResumeGame(gameData);
		}
	}

	/**
	 * Pays through the plugin whose class name ends in optorattr ("cmcc", "cucc", "ctcc",
	 * "cmmm"); with none loaded the pay fails at once.
	 */
	public void optorpay(int amount, String productId, String productName, String productDesc, String pointRate,
			String pointName, String orderTitle, String customData, GameData gameData, String optorattr) {
		for (Map.Entry<String, MelleRelPlatformTemplate> entry : mPlatforms.entrySet()) {
			// A case-sensitive suffix match, first hit in config order: "cmcc" matches a name
			// ending in "cmcc" but not one ending in "Cmcc", and an empty optorattr matches the
			// first plugin.
			if (entry.getKey().endsWith(optorattr)) {
				entry.getValue().optorpay(amount, productId, productName, productDesc, pointRate, pointName,
						orderTitle, customData, gameData, optorattr);
				return;
			}
		}
		// Reports PAY_FAILED (1) through the operator pay callback, which must already be set.
		CallBackListenerManager.getInstance().callPayResult("no " + optorattr + " plugin", ErrorCode.PAY_FAILED);
	}

	/**
	 * Which operators' pay is loaded: mobile (cmcc or cmmm), unicom (cucc), egame (ctcc).
	 */
	public JSONObject OptorPayJson(GameData gameData) {
		JSONObject json = new JSONObject();
		try {
			// containsKey compares the whole class name with each constant, unlike optorpay's
			// suffix match; mobilepay is true when either of the two mobile plugins is loaded.
			json.put("mobilepay", mPlatforms.containsKey(MelleRelPublicVariables.CMCC_NAME)
					|| mPlatforms.containsKey(MelleRelPublicVariables.CMMM_NAME));
			json.put("unicompay", mPlatforms.containsKey(MelleRelPublicVariables.CUCC_NAME));
			json.put("egamepay", mPlatforms.containsKey(MelleRelPublicVariables.CTCC_NAME));
		} catch (JSONException e) {
			MelleRelLog.e(sLogTag, "OptorPayJson : " + e);
		}
		// Returned even when a put failed, in which case it has fewer keys.
		return json;
	}
}
