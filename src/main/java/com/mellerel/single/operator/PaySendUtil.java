/*
 * Builds JSON pay notifications and posts the stored ones to the pay server. notifyParams and
 * jjtnotifyParams turn an order's fields into a JSON string whose "url" key names the target. send
 * reads every entry of a SharedPreferences file on a new thread, turns each JSON value back into
 * form fields, takes "url" out as the address and posts the rest with MelleRelComImpl.post. The
 * shared instance is made on the first getInstance call.
 */
package com.mellerel.single.operator;

import android.content.Context;
import android.content.SharedPreferences;

import com.mellerel.framework.platform.MelleRelComImpl;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.operator.framework.data.PlatformConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Pay notifications for the pay server. cucc stores each one under "cucc_pay" or "cucc_jjtpay";
 * a send posts every stored one and removes those the server accepts, so the rest are sent again
 * next time.
 */
public class PaySendUtil {
	private static String TAG = PaySendUtil.class.getSimpleName();
	private static PaySendUtil _instance = null;

	public static PaySendUtil getInstance() {
		if (_instance == null) {
			_instance = new PaySendUtil();
		}
		return _instance;
	}

	public String notifyParams(String url, String money, String accountId, String productId, String orderId,
			String sdkId, String roleId, String ext) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("url", url);
		params.put("money", money);
		params.put("account_id", accountId);
		params.put("product_id", productId);
		params.put("order_id", orderId);
		params.put("sdk_id", sdkId);
		params.put("role_id", roleId);
		params.put("ext", ext);
		return new JSONObject(params).toString();
	}

	/**
	 * For the jjt game, whose top-up address is the config's "topup_url".
	 */
	public String jjtnotifyParams(String orderId, String money, String productId) {
		Map<String, String> params = new HashMap<String, String>();
		// A missing topup_url stores an empty string as the url.
		params.put("url", PlatformConfig.getInstance().getData("topup_url", ""));
		params.put("order_id", orderId);
		params.put("money", money);
		params.put("product_id", productId);
		return new JSONObject(params).toString();
	}

	public void sendNotify(Context context) {
		send(context, "cucc_pay");
	}

	public void sendNotifyjjtu(Context context) {
		send(context, "cucc_jjtpay");
	}

	private void send(Context context, String name) {
		final SharedPreferences notifications = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (Map.Entry<String, ?> entry : notifications.getAll().entrySet()) {
					try {
						// Values are cast to String; any other type throws, the catch logs it and
						// the entry stays for the next send.
						JSONObject notification = new JSONObject((String) entry.getValue());
						Map<String, String> params = new HashMap<String, String>();
						for (Iterator<String> keys = notification.keys(); keys.hasNext();) {
							String key = keys.next();
							params.put(key, notification.getString(key));
						}
						// url leaves the map so it is the address, not a posted field:
						// {"url":U,"money":"6"} posts money=6 to U.
						String url = params.remove("url");
						// Only a JSON reply with code 1 removes the entry; a missing code reads as
						// 0 and a reply that isn't JSON throws, so in both cases the entry is
						// kept.
						if (new JSONObject(MelleRelComImpl.post(url, params)).optInt("code") == 1) {
							notifications.edit().remove(entry.getKey()).commit();
						}
					} catch (Exception e) {
						MelleRelLog.e(TAG, "send " + entry.getKey() + " : " + e);
					}
				}
			}
		}).start();
	}
}
