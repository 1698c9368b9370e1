package com.mellerel.framework.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceUtil {

	/**
	 * The phone's device id, or the Android id where the phone gives none.
	 */
	public static String getDeviceID(Activity act) {
		String id = ((TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		if (TextUtils.isEmpty(id)) {
			id = Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id;
	}
}
