/*
 * Talks to the pay server over HTTP. getOrderId gathers the order fields into a map and posts it
 * on a new thread to the "order" address from MelleRelUrlManager. It then hands the code, msg and
 * order_id from the JSON answer to the callback on the main thread. post does the blocking part:
 * the form-encoded send and the read.
 */
package com.mellerel.framework.platform;

import android.os.Handler;
import android.os.Looper;

import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.MelleRelUrlManager;
import com.mellerel.framework.util.MelleRelLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Requests to the pay server.
 */
public class MelleRelComImpl {
	private static String sLogTag = "MelleRelComImpl";

	/**
	 * Asks the pay server for a new order id off the main thread and calls back on the main
	 * thread.
	 */
	public static void getOrderId(int money, String accountId, String sdkId, String serverId, String verifyNo,
			String productId, String productName, String roleId, String time, String ext,
			final IGetOrderIdCallBack callBack) {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("money", "" + money);
		params.put("account_id", accountId);
		params.put("sdk_id", sdkId);
		params.put("server_id", serverId);
		params.put("verify_no", verifyNo);
		params.put("product_id", productId);
		params.put("product_name", productName);
		params.put("role_id", roleId);
		params.put("time", time);
		params.put("ext", ext);
		// Bound to the main looper, so the callback runs on the main thread whichever thread
		// called getOrderId.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				int code;
				String message;
				// Stays "" on failure, so a failed request passes "" rather than null.
				String orderId = "";
				try {
					JSONObject result = new JSONObject(post(MelleRelUrlManager.getInstance().getOrderIdUrl(), params));
					// getInt throws when "code" is missing or not a number, which lands in the
					// catch as -1; optString gives "" for a missing msg or order_id.
					code = result.getInt("code");
					message = result.optString("msg");
					orderId = result.optString("order_id");
				} catch (Exception e) {
					MelleRelLog.e(sLogTag, "getOrderId : " + e);
					code = -1;
					message = e.toString();
				}
				// Copied into final locals because the anonymous Runnable can only read finals,
				// and code and message are set in two branches.
				final int resultCode = code;
				final String resultMessage = message;
				final String resultOrderId = orderId;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callBack.callBack(resultCode, resultMessage, resultOrderId);
					}
				});
			}
		}).start();
	}

	/**
	 * Posts the parameters form-encoded and returns the answer's body. Blocks: call it off the
	 * main thread.
	 */
	public static String post(String url, Map<String, String> params) throws IOException {
		// Pairs are joined with '&' in the map's iteration order, which a HashMap leaves
		// unspecified: money=600 and ext=a b may give "ext=a+b&money=600".
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			// A null value is sent as an empty one, "key=".
			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(MelleRelPublicVariables.httpTimeOut);
			connection.setReadTimeout(MelleRelPublicVariables.httpTimeOut);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// The \A delimiter makes the whole body one token; an empty body gives "".
			Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
			String answer = in.hasNext() ? in.next() : "";
			in.close();
			return answer;
		} finally {
			// Runs even when the write or the read throws.
			connection.disconnect();
		}
	}
}
