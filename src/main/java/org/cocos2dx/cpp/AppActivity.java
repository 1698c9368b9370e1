/*
 * Cocos2d-x game activity that starts the account, purchase, share and analytics linkers in
 * onCreate and forwards its lifecycle: the account linker gets each callback here, analytics only
 * resume and pause. It keeps itself in a static field so the static getPhoneID can look up the
 * device id.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;

import com.mellerel.framework.util.DeviceUtil;

import org.cocos2dx.lib.Cocos2dxActivity;

import sdk.linker.account.SdkAccount;
import sdk.linker.analytics.SdkAnalytics;
import sdk.linker.purchase.SdkPurchase;
import sdk.linker.share.SdkShare;

/**
 * The game's activity: starts the four linkers and hands its lifecycle to them.
 */
public class AppActivity extends Cocos2dxActivity {

	static AppActivity app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the linkers start; until the first onCreate, getPhoneID passes null.
		app = this;
		SdkAccount.initSdk(this);
		SdkPurchase.initSdk(this);
		SdkShare.initSdk(this);
		SdkAnalytics.initSdk(this);
	}

	public static String getPhoneID() {
		return DeviceUtil.getDeviceID(app);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// As in every override here, the Cocos2dxActivity method runs before the linker hears of
		// the event.
		SdkAccount.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SdkAccount.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SdkAccount.onResume();
		SdkAnalytics.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SdkAccount.onPause();
		SdkAnalytics.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SdkAccount.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SdkAccount.onDestory();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SdkAccount.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SdkAccount.onActivityResult(requestCode, resultCode, data);
	}
}
