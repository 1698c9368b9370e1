/*
 * Holds shared key names, version names and mutable global settings for the framework. Many fields
 * are public static and not final, so any class can change them at run time.
 * MelleRelManager.setSPUrlType and setSpUrl write the URL type, foreign flag and HTTP timeout, and
 * setDefaultCallbackEnable writes CALLBACK_ENABLE.
 */
package com.mellerel.operator.framework;

public class MelleRelPublicVariables {
	// one sdk version
	public static final String ONESDK_VERSION = "1.1.1";
	
	// onesdk签名的key
	public static final String ONESDK_SIGN_KEY = "sign_key";
	
	// onesdk 配置文件名
	public static String ONESDK_PLATFORM_CONFIG = "spsdk_config";
	// manifest 中渠道号的 key
	public static final String SPSDK_CHANNELID = "spsdk_channelid";

	// os config
	public static String OS_CONFIG = "sp_config";
	public static String OSDK_CONFIG_ID = "osdk_conf_id";
	public static String FRAMEWORK_OSDK_CONFIG_ID = "10000000";
	public static String SOLUTION_KEY = "solution_key";
	public static String SERVICE_DEBUG_MODE = "serviceDebugMode";

	public static String EXT = "extend";
	public static String EXT2 = "extend2";
	public static String EXT3 = "extend3";
	public static String EXT4 = "extend4";
	public static String SDK_ID = "sdk_id";
	public static String FRAMEWORK_SDK_ID = "0010000";

	public static String DISPLAY_NAME = "display_name";
	public static String JAR_NAME = "jar_name";
	public static String RECEIVER_JAR_NAME = "receiver_jar_name";

	public static String LOGIN_SDK_NAME = "login_sdk";
	public static String PAYMENT_SDK_NAME = "payment_sdk";
	public static String AD_SDK_NAME = "ad_sdk";
	public static String STATISTICS_NAME = "statistics_sdk";

	public static String GAME_ID = "game_id";

	// 版本信息
	public static final String MELLEREL_VERSION_FILE_NAME = "sp_version";

	public static final String THIRD_VERSION_NAME = "third_version";
	public static final String PLUGIN_VERSION_NAME = "plugin_version";
	public static final String FRAME_VERSION_NAME = "frame_version";
	public static final String LOGIN_VERSION_NAME = "login_version";
	public static final String PAY_VERSION_NAME = "pay_version";
	public static final String ONESDK_VERSION_NAME = "sp_version";
	public static final String VERSION_KEY_NAME = "channel_name";
	public static final String VERSION_VALUE_NAME = "channel_version";

	/**
	 * Written by MelleRelManager.setSpUrl from SP_URL_TYPE.
	 */
	public static boolean IS_FOREIGN = false;
	public static int SP_URL_TYPE = 0;
	/**
	 * Set to true by the first setSPUrlType call; after that, that method no longer changes
	 * SP_URL_TYPE.
	 */
	public static boolean IS_SP_URL_TYPE_SETTED = false;

	/**
	 * URL type codes that setSpUrl compares against SP_URL_TYPE; each code selects one of the
	 * timeout values in this group.
	 */
	public static int SP_URL_TYPE_CHINA = 0;
	public static int HTTP_TIME_OUT_CHINA = 5000;

	public static int SP_URL_TYPE_FOREIGN = 1;
	public static int SP_URL_TYPE_FOREIGN_TW = 2;
	public static int SP_URL_TYPE_FOREIGN_UK = 3;
	public static int HTTP_TIME_OUT_FOREIGN = 10000;
	
	/**
	 * The test type counts as domestic and uses HTTP_TIME_OUT_TEST.
	 */
	public static int SP_URL_TYPE_TEST = -10000;
	public static int HTTP_TIME_OUT_TEST = 5000;

	/**
	 * Active HTTP timeout. It starts at 5000, equal to the China and test values, until setSpUrl
	 * replaces it.
	 */
	public static int httpTimeOut = 5000;
	
	//----------不同运营商的包名-------------//
	public static final String CTCC_NAME = "com.mellerel.single.operator.ctcc";
	public static final String CUCC_NAME = "com.mellerel.single.operator.cucc";
	public static final String CMCC_NAME = "com.mellerel.single.operator.cmcc";
	public static final String CMMM_NAME = "com.mellerel.single.operator.cmmm";
	/**
	 * Starts true; setDefaultCallbackEnable changes it, and onPauseGame sets it to false through
	 * that method.
	 */
	public static boolean CALLBACK_ENABLE = true;
}
