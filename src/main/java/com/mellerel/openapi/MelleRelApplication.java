/*
 * Application subclass that forwards process lifecycle events to the framework MelleRelManager and
 * OperatorOpenApi singletons. In attachBaseContext the framework manager receives the base context
 * before the superclass does, and OperatorOpenApi receives it after. In the other callbacks both
 * singletons run before the superclass.
 */
package com.mellerel.openapi;

import android.content.Context;
import android.content.res.Configuration;

import cn.uc.paysdk.SDKCore;

import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.operator.openapi.OperatorOpenApi;
import com.unicom.shield.UnicomApplicationWrapper;

public class MelleRelApplication extends UnicomApplicationWrapper {

	@Override
	protected void attachBaseContext(Context base) {
		// Logging is switched on only for the startup sequence; the end of onCreate switches it
		// off again once both managers have run.
		MelleRelManager.getInstance().isOpenLog(true);
		MelleRelLog.e("melleRel: MainApplication", "attachBaseContext");
		// 初始化instance
		MelleRelManager.getInstance().attachBaseContext(base);
		MelleRelLog.e("melleRel: OperatorOpenApi", "attachBaseContext");
		super.attachBaseContext(base);
		OperatorOpenApi.getInstance().attachBaseContext(this, base);
	}

	@Override
	public void onCreate() {
		MelleRelLog.e("melleRel: MainApplication", "onCreate");
		// 环境注册
		SDKCore.registerEnvironment(this);
		
		// The native library is loaded after environment registration and before the managers
		// start; System.loadLibrary throws UnsatisfiedLinkError if the library is absent, which
		// stops onCreate.
		System.loadLibrary("megjb");
		
		OperatorOpenApi.getInstance().applicationOnCreate(this);
		MelleRelManager.getInstance().applicationOnCreate(
				getApplicationContext());
		MelleRelManager.getInstance().isOpenLog(false);
		// The superclass onCreate runs last, after both singletons have set up.
		super.onCreate();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		MelleRelLog.e("melleRel: MainApplication", "onConfigurationChanged");
		OperatorOpenApi.getInstance().onConfigurationChanged(newConfig);
		MelleRelManager.getInstance().onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory() {
		MelleRelLog.e("melleRel: MainApplication", "onLowMemory");
		OperatorOpenApi.getInstance().onLowMemory();
		MelleRelManager.getInstance().onLowMemory();
		super.onLowMemory();
	}

}
