/*
 * Stand-in for the maker's log and ad SDK (outside code that is not served): logEvent writes the
 * record to the log under the tag "SingleSDK"; no ad is ever available.
 */
package com.elvano.singlesdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class SingleSDK {
	private static final String TAG = "SingleSDK";
	private static SingleSDK sInstance = null;

	public static SingleSDK getInstance() {
		if (sInstance == null) {
			sInstance = new SingleSDK();
		}
		return sInstance;
	}

	public void startWithGameId(Activity activity, String gameId) {
		Log.d(TAG, "startWithGameId " + gameId);
	}

	public void setLogPolicy(int policy) {
		Log.d(TAG, "setLogPolicy " + policy);
	}

	public boolean adAvailable() {
		return false;
	}

	public void showAdPage() {
	}

	public void onDestroy() {
		Log.d(TAG, "onDestroy");
	}

	public void logEvent(Map<String, String> message) {
		Log.d(TAG, message.get("action") + " " + message.get("msg"));
	}
}
