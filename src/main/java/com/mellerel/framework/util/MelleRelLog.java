package com.mellerel.framework.util;

import android.util.Log;

/**
 * android.util.Log that stays silent while logging is off (MelleRelManager.isOpenLog).
 */
public class MelleRelLog {
	public static boolean isOpen = false;

	public static void d(String tag, String msg) {
		if (isOpen) {
			Log.d(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (isOpen) {
			Log.e(tag, msg);
		}
	}
}
