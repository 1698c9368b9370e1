/*
 * Routes a game payment to SDKCore.pay and turns the SDK's later result into a framework
 * pay-result callback. getInstance hands out one shared instance and refreshes the static listener
 * manager and config, and init must run before optorpay because the stored Activity feeds both the
 * device id and the pay call. optorpay takes the order id either from GameData (game name "jjt")
 * or from MelleRelComImpl.getOrderId, then localpay cuts a three-character pay code and starts the
 * SDK. sdkCallbackListener reads the result JSON and reports SUCCESS with a PayParam payload, or
 * PAY_FAILED.
 */
package com.mellerel.single.operator;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.mellerel.framework.data.GameData;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.operator.framework.CallBackListenerManager;
import com.mellerel.operator.framework.ErrorCode;
import com.mellerel.operator.framework.data.SdkConfig;
import com.mellerel.operator.framework.platform.IGetOrderIdCallBack;
import com.mellerel.operator.framework.platform.MelleRelComImpl;
import com.mellerel.operator.framework.platform.MelleRelPlatformTemplate;
import com.mellerel.operator.framework.util.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class cmcc extends MelleRelPlatformTemplate
{
	private String TAG = cmcc.class.getSimpleName();
	/**
	 * Set only by init and null until then; optorpay passes it to DeviceUtil and localpay passes
	 * it to SDKCore.pay.
	 */
	private Activity act_;
	/**
	 * These statics are filled on every getInstance call, so they stay null if the instance is
	 * reached any other way.
	 */
	private static CallBackListenerManager	_callBackListenerManager	= null;
	private static SdkConfig				_sdkConfig					= null;
	private static cmcc						Impl						= null;
	/**
	 * Key used to look up this class's sdk id in the operator SdkConfig for getOrderId.
	 */
	private String							jarname						= "com.mellerel.single.operator.cmcc";
	/**
	 * Key of the map in the framework SdkConfig that supplies appname and, on the getOrderId path,
	 * notifyurl.
	 */
	private String							ucjarname					= "com.mellerel.single.foruc.PluginImpl";
	/**
	 * Holds the product id of the latest localpay call, and the result listener reports that id; a
	 * second pay started before the first result arrives replaces it.
	 */
	private String							mproductid;

	public static cmcc getInstance()
	{
		// Created lazily with no locking.
		if (Impl == null)
		{
			Impl = new cmcc();
		}
		_callBackListenerManager = CallBackListenerManager.getInstance();
		_sdkConfig = SdkConfig.getInstance();
		return Impl;
	}
	@Override
	public void applicationOnCreate(Application context)
	{
		MelleRelLog.e(TAG, "init applicationOnCreate成功!!!");
	};
	@Override
	public void init(Activity act)
	{
		MelleRelLog.e(TAG, "init 初始化成功!!!");
		act_ = act;
	}
	@Override
	public void onResumeGame(GameData gameData)
	{
	}
	@Override
	public void onPauseGame(GameData gameData)
	{
	}

	/**
	 * Builds the success payload from the three values, turning any null into "". For example,
	 * PayParam("A1", "6.00", null) gives orderId "A1", amount "6.00" and productId "". If put
	 * fails, whatever was already added is still returned.
	 */
	public static final String PayParam(String OrderId, String amount, String productId)
	{
		JSONObject obj = new JSONObject();
		try
		{
			obj.put("orderId", OrderId == null ? "" : OrderId);
			obj.put("productId", productId == null ? "" : productId);
			obj.put("amount", amount == null ? "" : amount);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		return obj.toString();
	}
	private void localpay(int amount, String productid, String productName, String oId, String notifyurl)
	{
		mproductid = productid;
		String product;
		try
		{
			// The pay code is the last three characters of the product id, so "item012" gives
			// "012". An id shorter than three characters makes substring throw, and the method
			// logs and returns without starting a payment or reporting a result.
			product = productid.substring(productid.length() - 3, productid.length());
			MelleRelLog.e(TAG, "YdjdGameInterface product = " + product);
		}
		catch(Exception e)
		{
			MelleRelLog.e(TAG, "product 不足3位! = " + e.getLocalizedMessage());
			return;
		}
		// appname is read from the plugin map under ucjarname, not from this class's own config
		// entry.
		String appname = com.mellerel.framework.data.SdkConfig.getInstance().getMapByName(ucjarname).get("appname");
		MelleRelLog.e(TAG, "pay appname = = " + appname);

		Intent payIntent = new Intent();
		payIntent.putExtra("cp_order_id", oId); // cp生成的订单号
		payIntent.putExtra("app_name", appname); // 应用名称
		payIntent.putExtra("product_name", productName); // 计费项名称
		payIntent.putExtra("order_amount", "" + amount); // 计费项总金额
		payIntent.putExtra("notify_url", notifyurl); // 支付回调地址
		// The order id is sent twice, as cp_order_id and as attach_info; the listener reads
		// CP_ORDER_ID back from the result.
		payIntent.putExtra("attach_info", oId); // cp附加给sdk的信息
		payIntent.putExtra("pay_code", product);
		try
		{
			// The outcome arrives later through sdkCallbackListener. An exception here is only
			// printed, so no pay result is reported for it.
			SDKCore.pay(act_, payIntent, sdkCallbackListener);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public void optorpay(int amount, String productId, String productName, String productDesc,
			String pointRate, String pointName, String orderTitle, String customData, GameData gameData,
			String optorattr)
	{

		MelleRelLog.e(TAG, "pay cmcc = = ");
		String accountId = gameData.getAccountId();
		String serverId = gameData.getServerId();
		String role = gameData.getRoleId();
		// Unix time in seconds, for example 12345678 ms becomes 12345, passed to getOrderId as a
		// string.
		long Time = System.currentTimeMillis() / 1000;
		String deviceid = DeviceUtil.getDeviceID(act_);
		String gameName = gameData.getData("gameName", "");

		// For "jjt" the caller supplies the order id in GameData and the notify url is fixed, so
		// no order is requested from the server.
		if ("jjt".equals(gameName))
		{
			String notifyurl = "http://pay.example:10002/TopUp_server/rechargeUC";

			String oId = gameData.getData("orderId", "");
			// A missing or empty orderId ends the call at once with PAY_FAILED and the message
			// "orderId is empty".
			if (TextUtils.isEmpty(oId))
			{
				_callBackListenerManager.callPayResult("orderId is empty", ErrorCode.PAY_FAILED);
				return;
			}
			Log.e(TAG, "oId=" + oId);
			Log.e(TAG, "pId=" + productId);
			Log.e(TAG, "notifyurl=" + notifyurl);
			localpay(amount, productId, productName, oId, notifyurl);
		}
		else
		{
			String sdkId = _sdkConfig.getSdkIdByName(jarname);
			// The server issues the order id asynchronously, and localpay runs only inside this
			// callback.
			MelleRelComImpl.getOrderId(amount, accountId, sdkId, serverId, deviceid, productId, productName, role, "" + Time,
					customData, new IGetOrderIdCallBack()
					{
						@Override
						public void callBack(int code, String msg, String orderId)
						{
							if (code == 1)
							{
								String notifyurl = com.mellerel.framework.data.SdkConfig.getInstance().getMapByName(ucjarname).get("notifyurl");
								// The first three characters of the server order id are dropped,
								// so "ABC12345" becomes "12345". This shortened id is what the SDK
								// and the final payload carry.
								String neworderId = orderId.substring(3, orderId.length());
								Log.e(TAG, "neworderId=" + neworderId);
								Log.e(TAG, "pId=" + productId);
								Log.e(TAG, "notifyurl=" + notifyurl);

								localpay(amount, productId, productName, neworderId, notifyurl);
							}
							else
							{
								_callBackListenerManager.callPayResult(msg, ErrorCode.PAY_FAILED);
							}
						}
					});
		}
	}

	/**
	 * onSuccessful handles response types 100 and 101 only; any other type is ignored.
	 */
	private SDKCallbackListener sdkCallbackListener = new SDKCallbackListener()
														{
															@Override
															public void onSuccessful(int statusCode, Response response)
															{
																// 100: 初始化回调
																if (response.getType() == 100)
																{
																	MelleRelLog.e(TAG, "statusCode = = " + statusCode + " response , " + response);
																	MelleRelLog.d(TAG, "支付初始化成功，可以调用支付接口了");
																}

																// 101: 支付结果回调
																else if (response.getType() == 101)
																{
																	try
																	{
																		// Empty result data means no pay result is reported
																		// at all.
																		if (!TextUtils.isEmpty(response.getData()))
																		{
																			JSONObject data = new JSONObject(response.getData());
																			Log.e(TAG, "data=" + data.toString());
																			String oId = data.getString("CP_ORDER_ID");
																			// Values read and then discarded still make their
																			// keys required: getString throws JSONException when
																			// a key is absent, and the catch below then skips
																			// the pay-result callback.
																			data.getString("TRADE_ID");
																			String PAY_MONEY = data.getString("PAY_MONEY");
																			data.getString("PAY_TYPE");
																			String ORDER_STATUS = data.getString("ORDER_STATUS");
																			data.getString("ORDER_FINISH_TIME");
																			data.getString("PRO_NAME");
																			data.optString("EXT_INFO");
																			String attachInfo = data.optString("ATTACH_INFO");
																			Log.e(TAG, "attachInfo=" + attachInfo);
																			// Only ORDER_STATUS "00" counts as success, and the
																			// SUCCESS payload uses the SDK's order id and amount
																			// together with the stored mproductid.
																			if (ORDER_STATUS.equals("00"))
																			{
																				_callBackListenerManager.callPayResult(PayParam(oId,PAY_MONEY,mproductid), ErrorCode.SUCCESS);
																				// 支付订单成功
																				response.setMessage("00");
																			}
																			else
																			{
																				// 支付订单失败
																				_callBackListenerManager.callPayResult("", ErrorCode.PAY_FAILED);
																				response.setMessage("01");
																			}
																		}
																	}
																	catch(JSONException e)
																	{
																		e.printStackTrace();
																	}
																	MelleRelLog.e(TAG, "statusCode = = " + statusCode + " response , " + response);
																}
															}

															@Override
															public void onErrorResponse(SDKError sdkError)
															{
																// Every SDK error becomes PAY_FAILED with an empty
																// message, and the SDKError details are not passed
																// on.
																_callBackListenerManager.callPayResult("", ErrorCode.PAY_FAILED);
															}
														};

	@Override
	public void exit()
	{
		MelleRelLog.d(TAG, "pay exit = = ");
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	}
	@Override
	public void onLowMemory()
	{
	}
	@Override
	public void attachBaseContext(Application context, Context base)
	{
	}
	/**
	 * Only logs the call; no function is dispatched.
	 */
	public void callOtherFunction(String functionName, String functionParam)
	{
		MelleRelLog.d(TAG, "functionName = " + functionName + ",functionParam = " + functionParam);
	}
}
