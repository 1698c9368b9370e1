/*
 * Reads JSON assets into the process-wide config holders. init fills SdkConfig with the plugin
 * entries and PlatformConfig with the whole object. initSPVersion flattens the two-level version
 * asset into SdkVersion's map. Both methods catch and log every exception.
 */
package com.mellerel.operator.framework;

import android.content.Context;

import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.operator.framework.data.PlatformConfig;
import com.mellerel.operator.framework.data.SdkConfig;
import com.mellerel.operator.framework.data.SdkVersion;

import java.util.Iterator;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Reads the config and version assets.
 */
public class MelleRelInitModule {
	private static String sLogTag = "operator:" + MelleRelInitModule.class.getSimpleName();

	private static JSONObject readAsset(Context context, String name) throws Exception {
		// The \A delimiter reads the whole asset as one token; an empty asset makes next() throw,
		// which the callers catch.
		Scanner in = new Scanner(context.getAssets().open(name), "UTF-8").useDelimiter("\\A");
		try {
			return new JSONObject(in.next());
		} finally {
			in.close();
		}
	}

	/**
	 * Fills PlatformConfig and SdkConfig; false when the config is missing or unreadable.
	 */
	public static boolean init(Context context) {
		try {
			JSONObject config = readAsset(context, MelleRelPublicVariables.ONESDK_PLATFORM_CONFIG);
			// SdkConfig goes first, so when it throws, PlatformConfig keeps its old data, though
			// any "login_sdk" entries stored before the failure stay.
			SdkConfig.getInstance().setData(config);
			PlatformConfig.getInstance().setData(config);
			return true;
		} catch (Exception e) {
			MelleRelLog.e(sLogTag, "init : " + e);
			return false;
		}
	}

	/**
	 * {"plugin_version": {"pay_version": "1.0"}} gives the key "plugin_version_pay_version".
	 */
	public static void initSPVersion(Context context) {
		try {
			JSONObject versions = readAsset(context, MelleRelPublicVariables.MELLEREL_VERSION_FILE_NAME);
			for (Iterator<String> sections = versions.keys(); sections.hasNext();) {
				String section = sections.next();
				JSONObject kinds = versions.getJSONObject(section);
				for (Iterator<String> keys = kinds.keys(); keys.hasNext();) {
					String kind = keys.next();
					// A later duplicate key overwrites the earlier one; a section that is not an
					// object stops the loop, and the keys added before it are kept.
					SdkVersion.getInstance().getMap().put(section + "_" + kind, kinds.getString(kind));
				}
			}
		} catch (Exception e) {
			MelleRelLog.e(sLogTag, "initSPVersion : " + e);
		}
	}
}
