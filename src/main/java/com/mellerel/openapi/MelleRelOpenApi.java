/*
 * Gives the game one object for the whole platform framework. Each method fetches the
 * MelleRelManager instance and passes its arguments through unchanged, so all state lives in the
 * manager and the manager's call order holds here too. Init must come before login, because login
 * uses the activity that init stores.
 */
package com.mellerel.openapi;

import android.app.Activity;
import android.content.Intent;

import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.callbacklistener.IExitCallBack;
import com.mellerel.framework.callbacklistener.ILoginCallBack;
import com.mellerel.framework.callbacklistener.ILogoutCallBack;
import com.mellerel.framework.callbacklistener.IPayCallBack;
import com.mellerel.framework.callbacklistener.IPlatformInitCallBack;
import com.mellerel.framework.data.GameData;

/**
 * The game's entry to the platform framework; every call goes to MelleRelManager.
 */
public class MelleRelOpenApi {
	static private MelleRelOpenApi mInstance = null;

	public static MelleRelOpenApi getInstance() {
		if (null == mInstance) {
			mInstance = new MelleRelOpenApi();
		}
		return mInstance;
	}

	/**
	 * Switches MelleRelLog on or off for both frameworks.
	 */
	public void isOpenLog(boolean isOpen) {
		MelleRelManager.getInstance().isOpenLog(isOpen);
	}

	/**
	 * The result, including code 3 when the config cannot be read, arrives on initCallBack;
	 * logoutCallBack later receives logout results.
	 */
	public void init(Activity act, int spUrlType, IPlatformInitCallBack initCallBack, ILogoutCallBack logoutCallBack) {
		MelleRelManager.getInstance().init(act, spUrlType, initCallBack, logoutCallBack);
	}

	public void login(ILoginCallBack loginCallBack) {
		MelleRelManager.getInstance().login(loginCallBack);
	}

	public void logout(GameData gameData) {
		MelleRelManager.getInstance().logout(gameData);
	}

	/**
	 * payCallBack replaces any earlier pay callback and receives the plugin's result, code first.
	 */
	public void pay(int money, String productId, String productName, String productDesc, String pointRate,
			String pointName, String orderTitle, String customData, IPayCallBack payCallBack, GameData gameData) {
		MelleRelManager.getInstance().pay(money, productId, productName, productDesc, pointRate, pointName,
				orderTitle, customData, payCallBack, gameData);
	}

	/**
	 * exitCallBack replaces any earlier exit callback.
	 */
	public void exit(IExitCallBack exitCallBack, GameData gameData) {
		MelleRelManager.getInstance().exit(exitCallBack, gameData);
	}

	/**
	 * Returns defaultValue for a missing key, and also before any config has been read.
	 */
	public String getPlatformConfig(String key, String defaultValue) {
		return MelleRelManager.getInstance().getPlatformConfig(key, defaultValue);
	}

	/**
	 * True once a platform plugin is loaded, whatever that plugin supports.
	 */
	public boolean hasPlatformPay() {
		return MelleRelManager.getInstance().hasPlatformPay();
	}

	/**
	 * This call and the lifecycle calls below reach the plugin only once it is loaded.
	 */
	public void onStartGame(GameData gameData) {
		MelleRelManager.getInstance().onStartGame(gameData);
	}

	public void onStopGame(GameData gameData) {
		MelleRelManager.getInstance().onStopGame(gameData);
	}

	public void onResumeGame(GameData gameData) {
		MelleRelManager.getInstance().onResumeGame(gameData);
	}

	public void onPauseGame(GameData gameData) {
		MelleRelManager.getInstance().onPauseGame(gameData);
	}

	public void onEnterGame(GameData gameData) {
		MelleRelManager.getInstance().onEnterGame(gameData);
	}

	public void onDestroy() {
		MelleRelManager.getInstance().onDestroy();
	}

	public void onNewIntent(Intent intent) {
		MelleRelManager.getInstance().onNewIntent(intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, GameData gameData) {
		MelleRelManager.getInstance().onActivityResult(requestCode, resultCode, data, gameData);
	}
}
