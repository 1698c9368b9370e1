/*
 * Stand-in for UC's pay SDK (a billing service, not rebuilt here). pay() answers at once through
 * the listener with a type-101 pay result built from the intent. It answers unpaid unless a
 * test's own call to setPaid says otherwise, and with an error when a test's setError asks.
 */
package cn.uc.paysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SDKCore {
	private static final String TAG = "SDKCore";
	private static boolean sPaid = false;
	private static String sPayType = "";
	private static String sError = null;

	/** For tests only: whether the next payments come back paid, and with which pay type. */
	public static void setPaid(boolean paid, String payType) {
		sPaid = paid;
		sPayType = payType;
	}

	/** For tests only: the next payments end with this error, as when the user cancels; null for none. */
	public static void setError(String message) {
		sError = message;
	}

	public static void registerEnvironment(Application application) {
		Log.d(TAG, "registerEnvironment " + application.getPackageName());
	}

	public static void pay(Activity activity, Intent intent, SDKCallbackListener listener) {
		Log.d(TAG, "pay " + intent.getExtras());
		if (sError != null) {
			listener.onErrorResponse(new SDKError(sError));
			return;
		}
		Map<String, String> data = new HashMap<String, String>();
		data.put("CP_ORDER_ID", intent.getStringExtra("cp_order_id"));
		data.put("TRADE_ID", "T" + System.currentTimeMillis());
		data.put("PAY_MONEY", intent.getStringExtra("order_amount"));
		data.put("PAY_TYPE", sPayType);
		data.put("ORDER_STATUS", sPaid ? "00" : "01");
		data.put("ORDER_FINISH_TIME", "" + System.currentTimeMillis() / 1000);
		data.put("PRO_NAME", intent.getStringExtra("product_name"));
		data.put("EXT_INFO", "");
		data.put("ATTACH_INFO", intent.getStringExtra("attach_info"));
		listener.onSuccessful(0, new Response(101, new JSONObject(data).toString()));
	}
}
