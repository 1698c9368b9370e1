/*
 * Passes the game's calls to one platform plugin. The plugin is named by the first "login_sdk"
 * entry of the config asset and is created by reflection the first time attachBaseContext or init
 * finds the config readable. Until then a do-nothing template takes every call, so lifecycle calls
 * made earlier have no effect. Init, logout, pay and exit callbacks go into the shared
 * CallBackListenerManager before the plugin is called, and results reach the game through them.
 */
package com.mellerel.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.mellerel.framework.callbacklistener.IExitCallBack;
import com.mellerel.framework.callbacklistener.ILoginCallBack;
import com.mellerel.framework.callbacklistener.ILogoutCallBack;
import com.mellerel.framework.callbacklistener.IPayCallBack;
import com.mellerel.framework.callbacklistener.IPlatformInitCallBack;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.platform.MelleRelPlatformTemplate;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.operator.framework.MelleRelInitModule;
import com.mellerel.operator.framework.data.PlatformConfig;
import com.mellerel.singlesdk.SingleSDKLogin;

/**
 * Entry point of the platform framework: reads the shipped config, loads the platform plugin it
 * names and passes the game's calls to it.
 */
public class MelleRelManager {
	private static String sLogTag = "platform:" + MelleRelManager.class.getSimpleName();
	private static MelleRelManager _instance = null;
	private static CallBackListenerManager _callBackListenerManager = CallBackListenerManager.getInstance();

	// Does nothing until the config's plugin is loaded.
	private MelleRelPlatformTemplate mPlatform = new MelleRelPlatformTemplate();
	/**
	 * Set only after a plugin was created and cast; from then on loadPlatform neither reads the
	 * config again nor creates another plugin.
	 */
	private boolean hasPlatform = false;
	/**
	 * The activity given to init, which login uses; it is null until init runs.
	 */
	private Activity act_ = null;

	public static MelleRelManager getInstance() {
		if (_instance == null) {
			_instance = new MelleRelManager();
		}
		return _instance;
	}

	public void isOpenLog(boolean isOpen) {
		MelleRelLog.isOpen = isOpen;
	}

	/**
	 * Reads the config once and creates the platform plugin its "login_sdk" entry names, through
	 * the plugin's static getInstance(). Returns whether the plugin is loaded.
	 */
	private boolean loadPlatform(Context context) {
		// A failed read or a failed class load leaves hasPlatform false, so the next call reads
		// the asset and tries again.
		if (!hasPlatform && MelleRelInitModule.init(context)) {
			try {
				// Only the first "login_sdk" entry is used; an empty list throws
				// IndexOutOfBoundsException, which the catch below handles.
				String jarName = SdkConfig.getInstance().getJarNames(MelleRelPublicVariables.LOGIN_SDK_NAME).get(0);
				// invoke(null) works because getInstance is static; a class that does not extend
				// the template fails the cast, and mPlatform stays the template.
				mPlatform = (MelleRelPlatformTemplate) Class.forName(jarName).getMethod("getInstance").invoke(null);
				hasPlatform = true;
			} catch (Exception e) {
				MelleRelLog.e(sLogTag, "loadPlatform : " + e);
			}
		}
		return hasPlatform;
	}

	public void attachBaseContext(Context context) {
		MelleRelLog.d(sLogTag, "attachBaseContext");
		// Loading here, before the application's onCreate, lets the plugin get its base context;
		// when loading fails, the template's empty method takes the call.
		loadPlatform(context);
		mPlatform.attachBaseContext(context);
	}

	public void applicationOnCreate(Context context) {
		mPlatform.applicationOnCreate(context);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		mPlatform.onConfigurationChanged(newConfig);
	}

	public void onLowMemory() {
		mPlatform.onLowMemory();
	}

	public void init(Activity activity, int spUrlType, IPlatformInitCallBack initCallBack,
			ILogoutCallBack logoutCallBack) {
		MelleRelLog.d(sLogTag, "init");
		// The callbacks are stored first so that a config failure below still reaches
		// initCallBack.
		_callBackListenerManager.setInitCallBack(initCallBack);
		_callBackListenerManager.setLogoutCallBack(logoutCallBack);
		act_ = activity;
		// When attachBaseContext has already loaded the plugin, this returns true without reading
		// the config again.
		if (!loadPlatform(activity.getApplicationContext())) {
			_callBackListenerManager.callPlatformInitResult("read config failed",
					ErrorCode.READ_MELLEREL_PLATFORM_CONFIG_FAILED);
			return;
		}
		mPlatform.setActivity(activity);
		mPlatform.init(activity, true);
	}

	/**
	 * The plugin's own login is empty, so the one-key login gives the user id.
	 */
	public void login(ILoginCallBack loginCallBack) {
		MelleRelLog.d(sLogTag, "login");
		// Always reports ErrorCode.SUCCESS with whatever id the one-key login returns; act_ is
		// null if init has not run.
		loginCallBack.onFinished("login success", SingleSDKLogin.login(act_), ErrorCode.SUCCESS);
	}

	public void logout(GameData gameData) {
		mPlatform.logout(gameData);
	}

	public void pay(int money, String productId, String productName, String productDesc, String pointRate,
			String pointName, String orderTitle, String customData, IPayCallBack payCallBack, GameData gameData) {
		MelleRelLog.d(sLogTag, "pay : money=" + money + " ,productId=" + productId);
		// Stored before the plugin's pay runs, so a result reported during that call reaches it; a
		// later pay replaces it.
		_callBackListenerManager.setPayCallBack(payCallBack);
		mPlatform.pay(money, productId, productName, productDesc, pointRate, pointName, orderTitle, customData,
				gameData);
	}

	public void exit(IExitCallBack exitCallBack, GameData gameData) {
		_callBackListenerManager.setExitCallBack(exitCallBack);
		mPlatform.exit(gameData);
	}

	/**
	 * A top-level value of the shipped config.
	 */
	public String getPlatformConfig(String key, String defaultValue) {
		return PlatformConfig.getInstance().getData(key, defaultValue);
	}

	public boolean hasPlatformPay() {
		// True once a plugin is loaded; it does not ask the plugin whether it can take payments.
		return hasPlatform;
	}

	public void onStartGame(GameData gameData) {
		// This call and the lifecycle calls below go to the plugin unchanged, or to the template's
		// empty methods while no plugin is loaded.
		mPlatform.onStartGame(gameData);
	}

	public void onStopGame(GameData gameData) {
		mPlatform.onStopGame(gameData);
	}

	public void onResumeGame(GameData gameData) {
		mPlatform.onResumeGame(gameData);
	}

	public void onPauseGame(GameData gameData) {
		mPlatform.onPauseGame(gameData);
	}

	public void onEnterGame(GameData gameData) {
		mPlatform.onEnterGame(gameData);
	}

	public void onDestroy() {
		mPlatform.onDestroy();
	}

	public void onNewIntent(Intent intent) {
		mPlatform.onNewIntent(intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, GameData gameData) {
		mPlatform.onActivityResult(requestCode, resultCode, data, gameData);
	}
}
