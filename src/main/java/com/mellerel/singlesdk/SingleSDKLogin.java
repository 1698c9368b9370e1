/*
 * Returns a per-install identifier: if the private preferences file has any entries, it returns
 * the stored value. Otherwise it builds an MD5 of the current time plus a random UUID, saves it,
 * and returns it, so later calls reuse the same id.
 */
package com.mellerel.singlesdk;

import android.app.Activity;
import android.util.Log;

import com.mellerel.framework.util.SharedPreferencesUtil;
import com.elvano.android.framework.crypt.Md5;

import java.util.UUID;

/**
 * 一键登陆
 */
public class SingleSDKLogin {
	private static final String LOGIN_PREFERENCES_NAME = "elvano_sinlelogin";
	private static final String LOGIN_KEY = "sinlelogin";

	public static String login(Activity act) {
		String id;
		if (!SharedPreferencesUtil.getInstance().isPreferencesEmpty(act,
				LOGIN_PREFERENCES_NAME)) {
			id = SharedPreferencesUtil.getInstance().getShared(act,
					LOGIN_PREFERENCES_NAME, LOGIN_KEY);

		} else {// 没有
			long timestamp = System.currentTimeMillis();
			id = Md5.getMD5(timestamp + UUID.randomUUID().toString());
			SharedPreferencesUtil.getInstance().putShared(act,
					LOGIN_PREFERENCES_NAME, LOGIN_KEY, id);
		}
		Log.d("SingleSDKLogin", "id:" +id);
		return id;
	}
}
