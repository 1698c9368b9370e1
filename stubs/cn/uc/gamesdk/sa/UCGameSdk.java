/*
 * Stand-in for UC's game SDK (a sign-in service, not rebuilt here). It writes each call to the
 * log; init reports success to the code-0 listener and exit answers code 10 (exit confirmed).
 */
package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;

import java.util.HashMap;
import java.util.Map;

public class UCGameSdk {
	private static final String TAG = "UCGameSdk";
	private static UCGameSdk sDefaultSdk = null;
	private final Map<Integer, Object> mCallbacks = new HashMap<Integer, Object>();

	public static UCGameSdk defaultSdk() {
		if (sDefaultSdk == null) {
			sDefaultSdk = new UCGameSdk();
		}
		return sDefaultSdk;
	}

	public void setCallback(int type, Object listener) {
		mCallbacks.put(type, listener);
	}

	@SuppressWarnings("unchecked")
	public void init(Activity activity, Bundle params) {
		Log.d(TAG, "init app_id=" + params.getString("app_id"));
		((UCCallbackListener<String>) mCallbacks.get(0)).callback(0, "init success");
	}

	public void lifeCycle(Activity activity, ActivityLifeCycle lifeCycle) {
		Log.d(TAG, "lifeCycle " + lifeCycle);
	}

	public void exit(Activity activity, UCCallbackListener<String> listener) {
		Log.d(TAG, "exit");
		listener.callback(10, "exit");
	}
}
