/*
 * A platform plugin extends this class, overrides the calls it needs and provides a static
 * getInstance(), which MelleRelManager invokes by reflection and casts to this type.
 */
package com.mellerel.framework.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.mellerel.framework.data.GameData;

/**
 * Base of the platform plugin. Every call does nothing here, so the manager can use this class
 * while no plugin is loaded.
 */
public class MelleRelPlatformTemplate {

	public void applicationOnCreate(Context context) {
	}

	public void attachBaseContext(Context newBase) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onLowMemory() {
	}

	public void setActivity(Activity activity) {
	}

	/**
	 * MelleRelManager.init passes true for hasCallBack.
	 */
	public void init(Activity act, boolean hasCallBack) {
	}

	public void login(GameData gamedata) {
	}

	public void logout(GameData gamedata) {
	}

	/**
	 * MelleRelManager passes pointRate, pointName, orderTitle and customData into money_rule,
	 * gmoney_name, expand_1 and expand_2, in that order.
	 */
	public void pay(int money, String productId, String productName, String productDesc, String money_rule,
			String gmoney_name, String expand_1, String expand_2, GameData gamedata) {
	}

	public void exit(GameData gamedata) {
	}

	public void onDestroy() {
	}

	public void onPauseGame(GameData gamedata) {
	}

	public void onResumeGame(GameData gamedata) {
	}

	public void onEnterGame(GameData gamedata) {
	}

	public void onStopGame(GameData gamedata) {
	}

	public void onStartGame(GameData gamedata) {
	}

	/**
	 * Receives the GameData from the manager's onActivityResult along with the request and result
	 * codes.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data, GameData gamedata) {
	}

	public void onNewIntent(Intent intent) {
	}
}
