package com.mellerel.operator.framework.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * The device facts for getDeviceData; the device id comes from the platform framework.
 */
public class DeviceUtil extends com.mellerel.framework.util.DeviceUtil {

	private static TelephonyManager telephony(Activity act) {
		return (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getPhoneNumber(Activity act) {
		return telephony(act).getLine1Number();
	}

	/**
	 * Width "x" height in pixels, e.g. "1280x720".
	 */
	public static String getDisplayMetrics(Activity act) {
		DisplayMetrics metrics = act.getResources().getDisplayMetrics();
		return metrics.widthPixels + "x" + metrics.heightPixels;
	}

	/**
	 * The active network's type name, e.g. "WIFI" or "MOBILE", or "none".
	 */
	public static String getNetWork(Activity act) {
		NetworkInfo info = ((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info == null ? "none" : info.getTypeName();
	}

	public static String getProvidersName(Activity act) {
		return telephony(act).getSimOperatorName();
	}

	public static String getMODEL() {
		return Build.MODEL;
	}
}
