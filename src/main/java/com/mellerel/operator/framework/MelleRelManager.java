/*
 * Singleton between the game and the platform layer: it keeps the current Activity and Context,
 * loads the SDK configuration once, fixes the server URL type, and forwards init, payment,
 * pause/resume and lifecycle calls to MelleRelPlatformManager. Startup runs attachBaseContext from
 * the Application, then init from an Activity. Both try MelleRelInitModule.init until it first
 * succeeds, tracked in the static hasOneSdkInit flag. init and optorpay each drop repeated calls
 * made within mTimeOut milliseconds of their last accepted call. Device data and channel id are
 * read lazily and cached in instance fields.
 */
package com.mellerel.operator.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.mellerel.framework.data.GameData;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.operator.framework.callbacklistener.OptorPayCallBack;
import com.mellerel.operator.framework.data.PlatformConfig;
import com.mellerel.operator.framework.data.SdkVersion;
import com.mellerel.operator.framework.platform.MelleRelPlatformManager;
import com.mellerel.operator.framework.util.DeviceUtil;
import com.mellerel.operator.framework.util.LanguageManager;
import com.mellerel.operator.framework.util.StringUtil;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MelleRelManager {
	/**
	 * Tag used for every log line of this class.
	 */
	private static String sLogTag = "operator:" + MelleRelManager.class.getSimpleName();
	/**
	 * Single instance, created lazily by getInstance; the static manager fields below are filled
	 * in at the same moment.
	 */
	private static MelleRelManager _instance = null;
	// 接口管理器

	private static MelleRelPlatformManager _oneSdkImplManager = null;
	// 接口回调管理器
	private static CallBackListenerManager _callBackListenerManager = null;

	private static boolean serviceDebugMode = false;

	private static PlatformConfig _platformConfig = null;

	/**
	 * Game data shared across the framework; optorpay replaces it whenever a non-null GameData is
	 * passed.
	 */
	public static GameData sFrameworkGameData = new GameData();

	// 判断onesdk是否初始化
	private static boolean hasOneSdkInit = false;

	/**
	 * Current Activity, null until setActivity or init runs; getDeviceUUID and getDeviceData query
	 * the device through it.
	 */
	private Activity act_ = null;
	/**
	 * Context used by getChannelId and by the URL-type toast; attachBaseContext sets the base
	 * context, then setActivity replaces it with the application context.
	 */
	private Context mContext = null;

	/**
	 * Cached JSON string from getDeviceData; the empty string means it has not been built yet.
	 */
	private String mDeviceInfo = "";
	/**
	 * Cached channel id from the manifest; empty means it was not found yet, so getChannelId looks
	 * again.
	 */
	private String mChannelId = "";
	private boolean mSingleType = true;

	/**
	 * Throttle window in milliseconds, shared by init and optorpay.
	 */
	private long mTimeOut = 2000;
	/**
	 * Both timestamps start at 0, so the first call always passes the throttle because the current
	 * time far exceeds the window.
	 */
	private long mLastInitTime = 0;
	private long mLastPayTime = 0;

	/**
	 * Creates the instance on first call, without locking, and caches the platform manager,
	 * callback manager and config singletons that optorpay and the game-event methods reach
	 * through the static fields.
	 */
	public static MelleRelManager getInstance() {
		if (_instance == null) {
			_instance = new MelleRelManager();
			_oneSdkImplManager = MelleRelPlatformManager.getInstance();
			_callBackListenerManager = CallBackListenerManager.getInstance();
			_platformConfig = PlatformConfig.getInstance();
		}
		return _instance;
	}

	public void applicationOnCreate(Application context) {
		MelleRelPlatformManager.getInstance().applicationOnCreate(context);
	}

	/**
	 * Called from the Application before any Activity exists. If the configuration fails to load,
	 * the method returns without starting the platform modules and hasOneSdkInit stays false, so
	 * init tries the load again later.
	 */
	public void attachBaseContext(Application appcontext, Context context) {
		MelleRelLog.d(sLogTag, "attachBaseContext");
		MelleRelLog.d(sLogTag, "attachBaseContext : 设置context");
		setContext(context);
		if (!hasOneSdkInit) {
			MelleRelLog.d(sLogTag, "attachBaseContext : 开始读取配置文件");
			hasOneSdkInit = MelleRelInitModule.init(context);
			if (!hasOneSdkInit) {
				MelleRelLog.d(sLogTag, "attachBaseContext : 读取配置文件失败");
				return;
			} else {
				MelleRelLog.d(sLogTag, "attachBaseContext : 读取配置文件成功");
			}
		}
		MelleRelLog.d(sLogTag, "init : 开始初始化平台模块");
		MelleRelPlatformManager.getInstance().initPlatformModuleInApplication(appcontext, context);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		MelleRelPlatformManager.getInstance().onConfigurationChanged(newConfig);
	}

	public void onLowMemory() {
		MelleRelPlatformManager.getInstance().onLowMemory();
	}

	/**
	 * sp_url_type goes to setSPUrlType, where only the first value ever given takes effect.
	 */
	public void init(Activity activity, int sp_url_type) {
		MelleRelLog.d(sLogTag, "init");
		MelleRelLog.d(sLogTag, "init : 设置activity");

		// setActivity must come first because it sets mContext, which setSPUrlType needs for its
		// toast. These two steps run even when the throttle below drops the call.
		setActivity(activity);
		setSPUrlType(mContext, sp_url_type);

		// 防重复调用，每2秒只可调用一次
		if (System.currentTimeMillis() - mLastInitTime < mTimeOut) {
			// Example: an accepted call at t=10000 ms stores mLastInitTime; a call at 11500 (gap
			// 1500 < 2000) is dropped here, and one at 12100 (gap 2100) goes on. mTimeOut / 1000
			// is integer division, so the message reads 2.
			MelleRelLog.d(sLogTag, mTimeOut / 1000 + "秒钟之内调用过该接口，无法继续调用");
			return;
		} else {
			mLastInitTime = System.currentTimeMillis();
		}
		MelleRelLog.d(sLogTag, "init : initSPVersion");
		// Version data is loaded before the dump below reads the SdkVersion map.
		MelleRelInitModule.initSPVersion(activity.getApplicationContext());

		Set<String> set = SdkVersion.getInstance().getMap().keySet();
		for (String string : set) {
			MelleRelLog.e(sLogTag, "init : SdkVersion= key=" + string + " ,value=" + SdkVersion.getInstance().getData(string, ""));
		}

		// Retries the configuration load if attachBaseContext did not succeed; a failure here
		// stops init before the platform modules start.
		if (!hasOneSdkInit) {
			MelleRelLog.d(sLogTag, "init : 开始读取配置文件");
			hasOneSdkInit = MelleRelInitModule.init(activity.getApplicationContext());
			if (!hasOneSdkInit) {
				MelleRelLog.d(sLogTag, "init : 读取配置文件失败");
				return;
			}
			MelleRelLog.d(sLogTag, "init : 读取配置文件成功");
		}

		MelleRelLog.d(sLogTag, "init : 开始初始化平台模块");
		// 初始化
		MelleRelPlatformManager.getInstance().initPlatformModule(null, activity);
	}

	/**
	 * Stores the pay callback and forwards every argument to the platform manager's optorpay,
	 * unless a call was accepted within the last mTimeOut milliseconds.
	 */
	public void optorpay(int amount,// 支付金额
							String productId,// 道具Id
							String productName,// 道具名字
							String productDesc,// 道具描述
							String pointRate,// 游戏币的兑换比例
							String pointName,// 游戏币的名称
							String orderTitle,// 订单标题
							String customData,// 自定义数据
							OptorPayCallBack payCallBack, GameData gameData,String optorattr) {// 额外的数据

		MelleRelLog.d(sLogTag, "pay");
		MelleRelLog.d(sLogTag, "pay : amount=" + amount + " ,productId=" + productId + " ,productName=" + productName + " ,productDesc=" + productDesc);
		MelleRelLog.d(sLogTag, "pay : pointRate=" + pointRate + " ,pointName=" + pointName + " ,orderTitle=" + orderTitle + " ,customData=" + customData);

		// This runs before the throttle check, so even a dropped call replaces the shared game
		// data.
		if (gameData != null) {
			sFrameworkGameData = gameData;
		}

		// 防重复调用，每2秒只可调用一次
		if (System.currentTimeMillis() - mLastPayTime < mTimeOut) {
			MelleRelLog.d(sLogTag, mTimeOut / 1000 + "秒钟之内调用过该接口，无法继续调用");
			return;
		} else {
			// The pay window is tracked apart from init's, so a recent init call does not block a
			// pay call.
			mLastPayTime = System.currentTimeMillis();
		}

		MelleRelLog.d(sLogTag, "pay : 设置支付接口回调");
		// The callback is registered before the platform call so that the platform's result
		// reaches the current callback; a dropped call leaves the previous callback in place.
		_callBackListenerManager.setPayCallBack(payCallBack);
		MelleRelLog.d(sLogTag, "pay : 调用支付接口");
		// The gameData argument is passed as given, possibly null, rather than the shared
		// sFrameworkGameData.
		_oneSdkImplManager.optorpay(amount, productId, productName, productDesc, pointRate, pointName, orderTitle, customData, gameData,optorattr);
	}

	public void onPauseGame(GameData gameData) {
		MelleRelLog.d(sLogTag, "onPauseGame : 调用暂停游戏事件接口");
		// Turns the global CALLBACK_ENABLE flag off before pausing. onResumeGame does not turn it
		// back on; only setDefaultCallbackEnable(true) does.
		setDefaultCallbackEnable(false);
		_oneSdkImplManager.onPauseGame(gameData);
	}
	
	public JSONObject OptorPayJson(GameData gameData) {
		MelleRelLog.d(sLogTag, "hasOptorPay : 调用暂停游戏事件接口");
		return _oneSdkImplManager.OptorPayJson(gameData);
	}

	public void onResumeGame(GameData gameData) {
		MelleRelLog.d(sLogTag, "onResumeGame : 调用点击暂停游戏事件接口");
		_oneSdkImplManager.onResumeGame(gameData);
	}

	/**
	 * Returns what DeviceUtil reports for act_, which is null before setActivity.
	 */
	public String getDeviceUUID() {
		MelleRelLog.d(sLogTag, "getDeviceUUID : 调用获取设备号接口");
		return DeviceUtil.getDeviceID(act_);
	}

	public String getDeviceData() {
		MelleRelLog.d(sLogTag, "getDeviceData : deviceData");
		// Builds the JSON only while the cache is empty; later calls return the cached string.
		if (TextUtils.equals(mDeviceInfo, "")) {
			JSONObject deviceData = new JSONObject();
			try {
				deviceData.put("device_id", getDeviceUUID());
				deviceData.put("sdk_version", MelleRelPublicVariables.ONESDK_VERSION);
				// Version keys are built as prefix + "_" + suffix; for example "third_version" +
				// "_" + "login_version" gives "third_version_login_version". A missing key yields
				// "".
				String login_version = SdkVersion.getInstance().getData(MelleRelPublicVariables.THIRD_VERSION_NAME
						+ "_" + MelleRelPublicVariables.LOGIN_VERSION_NAME, "");
				MelleRelLog.d(sLogTag, "getDeviceData : thirdLoginVersion="
						+ login_version);
				String pay_version = SdkVersion.getInstance().getData(MelleRelPublicVariables.THIRD_VERSION_NAME
						+ "_" + MelleRelPublicVariables.PAY_VERSION_NAME, "");
				MelleRelLog.d(sLogTag, "getDeviceData : thirdPayVersion="
						+ pay_version);
				String plugin_login_version = SdkVersion.getInstance().getData(MelleRelPublicVariables.PLUGIN_VERSION_NAME
						+ "_" + MelleRelPublicVariables.LOGIN_VERSION_NAME, "");
				MelleRelLog.d(sLogTag, "getDeviceData : pluginLoginVersion"
						+ plugin_login_version);
				String plugin_pay_version = SdkVersion.getInstance().getData(MelleRelPublicVariables.PLUGIN_VERSION_NAME
						+ "_" + MelleRelPublicVariables.PAY_VERSION_NAME, "");
				MelleRelLog.d(sLogTag, "getDeviceData : pluginPayVersion"
						+ plugin_pay_version);
				String frame_login_version = SdkVersion.getInstance().getData(MelleRelPublicVariables.FRAME_VERSION_NAME
						+ "_" + MelleRelPublicVariables.LOGIN_VERSION_NAME, "");
				MelleRelLog.d(sLogTag, "getDeviceData : frameLoginVersion"
						+ frame_login_version );
				String frame_pay_version = SdkVersion.getInstance().getData(MelleRelPublicVariables.FRAME_VERSION_NAME
						+ "_" + MelleRelPublicVariables.PAY_VERSION_NAME, "");
				MelleRelLog.d(sLogTag, "getDeviceData : framePayVersion"
						+ frame_pay_version);
				deviceData.put(MelleRelPublicVariables.LOGIN_VERSION_NAME, login_version);
				deviceData.put(MelleRelPublicVariables.PAY_VERSION_NAME, pay_version);
				// The plugin and framework fields each join the login and pay versions with "|"
				// through StringUtil.spliceString.
				deviceData.put(MelleRelPublicVariables.PLUGIN_VERSION_NAME, StringUtil.spliceString(plugin_login_version, plugin_pay_version, "|"));
				deviceData.put("framework_version", StringUtil.spliceString(frame_login_version, frame_pay_version, "|"));
				deviceData.put("mobile", DeviceUtil.getPhoneNumber(act_));
				deviceData.put("os", "android");
				deviceData.put("osversion", Build.VERSION.RELEASE);
				deviceData.put("screen_resolution", DeviceUtil.getDisplayMetrics(act_));
				deviceData.put("network", DeviceUtil.getNetWork(act_));
				deviceData.put("network_operators", DeviceUtil.getProvidersName(act_));
				deviceData.put("phone_model", DeviceUtil.getMODEL());
			} catch (JSONException e) {
				MelleRelLog.d(sLogTag, "getDeviceData : 获取deviceData出JSONException错");
				e.printStackTrace();
			} catch (Exception e) {
				MelleRelLog.d(sLogTag, "getDeviceData : 获取deviceData出Exception错");
				e.printStackTrace();
			}
			// This runs even after an exception above, so a partly filled JSON object is cached
			// and returned from then on.
			mDeviceInfo = deviceData.toString();
			MelleRelLog.d(sLogTag, "getDeviceData : 获取deviceData结束");
		}
		return mDeviceInfo;
	}

	/* -------------------------- Getters and Setters -------------------------- */

	/**
	 * 设置当前的activity
	 * 
	 * @param activity
	 */
	public void setActivity(Activity activity) {
		MelleRelLog.d(sLogTag, "setActivity : 设置当前的activity");
		act_ = activity;
		MelleRelLog.d(sLogTag, "setActivity : 调用setContext设置当前的context");
		// Overrides the base context from attachBaseContext with the activity's application
		// context. A null activity throws NullPointerException here, after act_ has already been
		// set to null.
		setContext(activity.getApplicationContext());
	}

	/**
	 * 获取当前的activity
	 * 
	 * @return
	 */
	public Activity getActivity() {
		MelleRelLog.d(sLogTag, "getActivity : 获取当前的activity");
		return act_;
	}

	/**
	 * 设置当前的context 用于支持application
	 * 
	 * @param context
	 */
	public void setContext(Context context) {
		MelleRelLog.d(sLogTag, "setContext : 设置当前的context");
		mContext = context;
	}

	/**
	 * Stored flag only; within this class, only getSingleType reads it.
	 */
	public void setSingleType(boolean spSingleType) {
		mSingleType = spSingleType;
	}

	public boolean getSingleType() {
		return mSingleType;
	}

	/**
	 * 获取当前的context 用于支持application
	 * 
	 * @return
	 */
	public Context getContext() {
		MelleRelLog.d(sLogTag, "getContext : 获取当前的context");
		return mContext;
	}

	/**
	 * Reads the spsdk_channelid meta-data from the manifest and keeps it once found. If the key is
	 * absent, the empty value is returned and the lookup repeats on the next call.
	 */
	public String getChannelId() {
		MelleRelLog.d(sLogTag, "getChannelId : 判断channelid是否为空，空则获取channelid");
		if (TextUtils.equals("", mChannelId)) {
			// This line runs outside the try block, so mContext must already be set by
			// attachBaseContext or setActivity, or a NullPointerException propagates.
			PackageManager pkgManager = mContext.getPackageManager();
			ApplicationInfo appInfo = null;
			try {
				appInfo = pkgManager.getApplicationInfo(
						mContext.getPackageName(), PackageManager.GET_META_DATA);
				if (appInfo != null && appInfo.metaData != null) {
					if (appInfo.metaData.containsKey("spsdk_channelid")) {
						// Appending "" turns any meta-data type into a string; for example, an
						// integer 1001 becomes "1001".
						mChannelId = appInfo.metaData.get("spsdk_channelid")
								+ "";
					}
				}
				MelleRelLog.d(sLogTag, "getChannelId : channelid获取成功");
			} catch (PackageManager.NameNotFoundException e) {
				MelleRelLog
						.d(sLogTag, "getChannelId : manifest 里面没有channelid这个值");
				e.printStackTrace();
			} catch (Exception e) {
				MelleRelLog.d(sLogTag, "getChannelId : 获取channelid出错");
				e.printStackTrace();
			}
		}
		MelleRelLog.d(sLogTag, "getChannelId : " + mChannelId);
		return mChannelId;
	}

	/**
	 * 设置请求地址类型
	 * 
	 * @param context
	 * @param sp_url_type
	 */
	public synchronized static void setSPUrlType(Context context,
			int sp_url_type) {
		// The first call fixes the URL type for the whole process; later calls never change it.
		if (!MelleRelPublicVariables.IS_SP_URL_TYPE_SETTED) {
			MelleRelPublicVariables.SP_URL_TYPE = sp_url_type;
			setSpUrl();
			MelleRelPublicVariables.IS_SP_URL_TYPE_SETTED = true;
		} else {
			// A later call with a different type only shows the URL_TYPE_DIFF toast. For example,
			// if 0 is set first and init later passes 1, the type stays 0 and the toast appears.
			if (MelleRelPublicVariables.SP_URL_TYPE != sp_url_type) {
				Toast.makeText(context, LanguageManager.get().URL_TYPE_DIFF, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Derives IS_FOREIGN and httpTimeOut from SP_URL_TYPE. Type 0 gives domestic and
	 * HTTP_TIME_OUT_CHINA; types 1 to 3 give foreign and HTTP_TIME_OUT_FOREIGN; -10000 gives
	 * domestic and HTTP_TIME_OUT_TEST. Any other value leaves both fields unchanged.
	 */
	public static void setSpUrl() {
		if (MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_CHINA) {
			MelleRelPublicVariables.IS_FOREIGN = false;
			MelleRelPublicVariables.httpTimeOut = MelleRelPublicVariables.HTTP_TIME_OUT_CHINA;
		} else if (MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_FOREIGN) {
			MelleRelPublicVariables.IS_FOREIGN = true;
			MelleRelPublicVariables.httpTimeOut = MelleRelPublicVariables.HTTP_TIME_OUT_FOREIGN;
		} else if (MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_FOREIGN_TW) {
			MelleRelPublicVariables.IS_FOREIGN = true;
			MelleRelPublicVariables.httpTimeOut = MelleRelPublicVariables.HTTP_TIME_OUT_FOREIGN;
		} else if (MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_FOREIGN_UK) {
			MelleRelPublicVariables.IS_FOREIGN = true;
			MelleRelPublicVariables.httpTimeOut = MelleRelPublicVariables.HTTP_TIME_OUT_FOREIGN;
		} else if (MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_TEST) {
			MelleRelPublicVariables.IS_FOREIGN = false;
			MelleRelPublicVariables.httpTimeOut = MelleRelPublicVariables.HTTP_TIME_OUT_TEST;
		}
	}
	
	/**
	 * Writes the process-wide CALLBACK_ENABLE flag; onPauseGame calls this with false.
	 */
	public void setDefaultCallbackEnable(boolean enable){
		MelleRelLog.d(sLogTag, "setDefaultCallbackEnable : enable=" + enable);
		MelleRelPublicVariables.CALLBACK_ENABLE = enable;
	}

}
