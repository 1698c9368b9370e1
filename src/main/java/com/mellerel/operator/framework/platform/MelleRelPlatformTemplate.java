/*
 * Abstract contract each operator plugin fills in: application hooks before and at creation, init
 * with the activity, configuration and low-memory callbacks, game resume and pause with the shared
 * GameData, a pay request with amount, product, point and order fields plus customData and
 * optorattr, and exit. It holds no state or code of its own.
 */
package com.mellerel.operator.framework.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.mellerel.framework.data.GameData;

/**
 * Base of the operator plugins.
 */
public abstract class MelleRelPlatformTemplate {

	public abstract void attachBaseContext(Application context, Context base);

	public abstract void applicationOnCreate(Application context);

	public abstract void init(Activity act);

	public abstract void onConfigurationChanged(Configuration newConfig);

	public abstract void onLowMemory();

	public abstract void onResumeGame(GameData gameData);

	public abstract void onPauseGame(GameData gameData);

	public abstract void optorpay(int amount, String productId, String productName, String productDesc,
			String pointRate, String pointName, String orderTitle, String customData, GameData gameData,
			String optorattr);

	public abstract void exit();
}
