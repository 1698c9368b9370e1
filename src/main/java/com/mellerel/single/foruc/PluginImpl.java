/*
 * Adapts the framework's platform template to the UC game and payment SDKs. init registers two SDK
 * callbacks, passes the app id and key from this plugin's config map to the SDK, and sends the
 * CREATE lifecycle event. pay first asks the framework server for an order id, then starts
 * SDKCore.pay with a shared listener whose result is parsed and reported through the framework
 * callback manager. The static config and callback manager are filled in only by getInstance, and
 * act_ must be set by init or setActivity before pay, exit, logout or lifecycle calls reach the
 * SDK.
 */
package com.mellerel.single.foruc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.platform.IGetOrderIdCallBack;
import com.mellerel.framework.platform.MelleRelComImpl;
import com.mellerel.framework.platform.MelleRelPlatformTemplate;
import com.mellerel.framework.util.DeviceUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.view.utils.DialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginImpl extends MelleRelPlatformTemplate {

    /**
     * These static references are null until getInstance first runs, yet the listeners, init and
     * pay read them.
     */
    static private CallBackListenerManager _callBackListenerManager = null;
    static private SdkConfig               _sdkConfig               = null;
    static private PluginImpl              Impl                     = null;
	private Activity                       act_;
	/**
	 * Key for looking up this plugin's settings (orientation, appid, appkey, appname, notifyurl)
	 * and its sdk id in SdkConfig.
	 */
	private String 						   jarname                  = "com.mellerel.single.foruc.PluginImpl";
	/**
	 * Set on each successful order id request and read when the shared listener builds a success
	 * payload.
	 */
	private	String 							mproductid;
	private String TAG = "foruc.PluginImpl";
	
	
	public PluginImpl() {
	}
	
	/**
	 * Creates the instance only once, but reassigns the callback manager and config references on
	 * every call.
	 */
	static public PluginImpl getInstance(){
		if(Impl == null){
			Impl = new PluginImpl();
		}
		_callBackListenerManager = CallBackListenerManager.getInstance();
		_sdkConfig = SdkConfig.getInstance();
		return Impl;
	}
	
	
	/**
	 * The four application-level hooks do nothing for this platform.
	 */
	@Override
	public void applicationOnCreate(Context context){

	}
	
	@Override
	public void attachBaseContext(Context newBase){

	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig){

	}
	
	@Override
	public void onLowMemory(){

	}
			
	@Override
	public void setActivity(Activity activity){
        MelleRelLog.e(TAG, "setActivity");
		act_= activity;
	}
	
	/**
	 * One listener handles both payment-init and pay results; init registers it as SDK callback 1,
	 * and pay passes it to SDKCore.pay.
	 */
	private SDKCallbackListener sdkCallbackListener = new SDKCallbackListener() {
        @Override
        public void onSuccessful(int statusCode, Response response) {
        	// Type 100 is only logged; type 101 carries the order result as a JSON string in
        	// getData.
        	if (response.getType() == 100){
    			MelleRelLog.e(TAG, "statusCode = = " + statusCode +" response , " + response);
    			MelleRelLog.d(TAG, "支付初始化成功，可以调用支付接口了");
        	}else if (response.getType() == 101){
				try {
					// An empty data string sends nothing to the game; only the log line below
					// runs.
					if(!TextUtils.isEmpty(response.getData()) ){
						JSONObject payorder = new JSONObject(response.getData());
						
						// getString throws JSONException when a key is missing, which skips the
						// report entirely; EXT_INFO and ATTACH_INFO use optString and may be
						// absent.
						String cp_order_id     =payorder.getString("CP_ORDER_ID");
		    			String pay_trade_id    =payorder.getString("TRADE_ID");
		    			String pay_money       =payorder.getString("PAY_MONEY");				
		    			String pay_type        =payorder.getString("PAY_TYPE");				
		    			String pay_status      =payorder.getString("ORDER_STATUS");				
		    			String finish_time     =payorder.getString("ORDER_FINISH_TIME");				
		    			String pro_name        =payorder.getString("PRO_NAME");				
		    			String ext_inf         =payorder.optString("EXT_INFO");				
		    			String attach_info     =payorder.optString("ATTACH_INFO");		
		    			
		    			// Only ORDER_STATUS "00" counts as success, e.g. CP_ORDER_ID A1, stored
		    			// product p9, PAY_MONEY 6.00 gives
		    			// {"orderId":"A1","productId":"p9","amount":"6.00"}; any other status
		    			// reports PAY_FAILED with an empty string, and the response message
		    			// becomes 00 or 01 to match.
		    			if(pay_status.equals("00")){
			    			_callBackListenerManager.callPayResult(PayParam(cp_order_id,mproductid,pay_money), ErrorCode.SUCCESS);
			    			response.setMessage("00");
		    			}else{
			    			_callBackListenerManager.callPayResult("", ErrorCode.PAY_FAILED);
			    			response.setMessage("01");
		    			}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				MelleRelLog.e(TAG, "statusCode = = " + statusCode +" response , " + response);
        	}

         };

        @Override
        public void onErrorResponse(SDKError error) {
			// Any SDK error reaches the game as PAY_FAILED with no detail.
			_callBackListenerManager.callPayResult("", ErrorCode.PAY_FAILED);
			
        }
    };
	
	@Override
	public void init(Activity act,boolean hasCallBack){
		act_ = act;
         
        // The orientation value is read and logged but not used otherwise here.
        MelleRelLog.e(TAG, "init" + _sdkConfig.getMapByName(jarname).get("orientation"));		
		
        String orientation = _sdkConfig.getMapByName(jarname).get("orientation");
        MelleRelLog.e("ComSdkImpl", "orientation:" + orientation);

		// Slot 1 gets payment results through the shared listener; slot 0 below only logs, using a
		// fixed text when the message is empty.
		UCGameSdk.defaultSdk().setCallback(1, sdkCallbackListener);
		
				UCGameSdk.defaultSdk().setCallback(0,
						new UCCallbackListener<String>() {

							@Override
							public void callback(int statuscode, String msg) {

								switch (statuscode) {
			
								case 0:
				        	        MelleRelLog.e(TAG, "statuscode = = " + statuscode +" msg , " + msg);
				        	       
									break;

								default:
					    			
									String message = msg;
									if (TextUtils.isEmpty(message)) {
										message = "SDK occur error!";
									}
									
									
				        	        MelleRelLog.e(TAG, "statuscode = = " + statuscode +" msg , " + message);
									
									break;
								}						
								
							}
						});
				
		
		try {
			// appid and appkey come from the plugin's config map and go to the SDK under app_id
			// and app_key.
			String appId = _sdkConfig.getMapByName(jarname).get("appid");
			String appKey = _sdkConfig.getMapByName(jarname).get("appkey");
			Bundle bundle = new Bundle();
			bundle.putString("app_id", appId);
			bundle.putString("app_key", appKey);
			UCGameSdk.defaultSdk().init(act_, bundle);
			
	        MelleRelLog.e(TAG, "init");
			
			// init also sends the CREATE lifecycle event for act_; the lifecycle methods below
			// send the other events.
			UCGameSdk.defaultSdk().lifeCycle(act_,
					ActivityLifeCycle.LIFE_ON_CREATE);
				

			// The init result is sent only when requested, and only if no call above threw; the
			// catch reports nothing.
			if(hasCallBack){
				_callBackListenerManager.callPlatformInitResult("", ErrorCode.SUCCESS);
			}
			
		} catch (Exception e) {

		}

	}

	@Override
	public void login(GameData gamedata){
		
	}
	
	public static final String assembleLoginPlatformParam(String uid,String token){
		JSONObject json = new JSONObject();
		try {
			json.put("session", (token == null ? "" : token));
			json.put("uid", (uid == null ? "" : uid));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	


	
	
/**
 * 	1、	获取订单号
	2、	调用 SDKCore.pay (…)来执行支付
 */
	@Override
	public void pay(final int money ,final String productId ,final String productName ,final String productDesc, final String money_rule,
			final String gmoney_name,final String expand_1,final String expand_2, final GameData gamedata){
			
		// gamedata must be non-null; its account, server and role ids feed the order id request.
		final String accountId  = gamedata.getAccountId();
		final String serverId   = gamedata.getServerId();
		final String roleId     = gamedata.getRoleId();
		// Seconds since the epoch, sent to the order server as a decimal string.
		final long Time = System.currentTimeMillis() / 1000;
		String verifyNo = DeviceUtil.getDeviceID(act_);
		String sdkId = _sdkConfig.getSdkIdByName(jarname);
		

		MelleRelComImpl.getOrderId(money, accountId, sdkId, serverId, verifyNo, productId, productName, roleId, Time+"", expand_2,
				new IGetOrderIdCallBack() {
					public void callBack(int code_status, String out_info, String order_id) {
						// Status 1 means an order id was issued; any other status reports
						// PAY_FAILED with the server's out_info text.
						if (code_status == 1) {
							// Stored so the shared listener can put it into the success payload.
							mproductid = productId;
							MelleRelLog.e(TAG, "pay orderid = = " + order_id +" productName , " + productName);

							String app_name =  _sdkConfig.getMapByName(jarname).get("appname");
							String notify_url =  _sdkConfig.getMapByName(jarname).get("notifyurl");
				        	        MelleRelLog.e(TAG, "pay appname = = " + app_name);
							
							final Intent data = new Intent();
							data.putExtra("cp_order_id", order_id);
							data.putExtra("app_name", app_name);
							data.putExtra("product_name", productName);
							// The amount is money as a decimal string, e.g. 600 becomes "600", in
							// whatever unit the caller passed.
							data.putExtra("order_amount", money+"");
							data.putExtra("notify_url", notify_url);
							try {
								// If pay throws, the exception is only printed and the game gets
								// no pay result.
								SDKCore.pay(act_, data, sdkCallbackListener);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							_callBackListenerManager.callPayResult(out_info, ErrorCode.PAY_FAILED);
						}

					}

				});
	
	}
	
	/**
	 * Null fields become empty strings, so the JSON always holds all three keys.
	 */
	public static final String PayParam( String orderId,String productId,String amount ){
		
		JSONObject json = new JSONObject();
		try {
			json.put("orderId", (orderId == null ? "" : orderId));
			json.put("productId", (productId == null ? "" : productId));
			json.put("amount", (amount == null ? "" : amount));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	
	@Override
	public void exit(GameData gamedata){
		
        MelleRelLog.e(TAG, "exit");
        UCGameSdk.defaultSdk().exit(act_, new UCCallbackListener<String>() {
			public void callback(int code, String msg) {
				// Only SDK code 10 produces an exit result, sent as code 103; other codes send
				// nothing to the game.
				if (10 == code){
		 			_callBackListenerManager.callExitGameResult("", 103);	
				}
			}
		});
	}
	


	/**********************************生命周期开始****************************************************/
	public void onDestroy(){
        MelleRelLog.e(TAG, "onDestroy");		
		// Each lifecycle method sends one SDK event for act_; onEnterGame, onActivityResult and
		// onClickPauseGame send none.
		UCGameSdk.defaultSdk().lifeCycle(act_,
				ActivityLifeCycle.LIFE_ON_DESTROY);
	
	}
	
	
	
	public void onPauseGame(GameData gamedata){
        MelleRelLog.e(TAG, "onPauseGame");		
		
		UCGameSdk.defaultSdk().lifeCycle(act_,
				ActivityLifeCycle.LIFE_ON_PAUSE);
		
		
		
	}
	public void onResumeGame(GameData gamedata){
         MelleRelLog.e(TAG, "onResumeGame");		
		UCGameSdk.defaultSdk().lifeCycle(act_,
				ActivityLifeCycle.LIFE_ON_RESUME);

	}
	public void onEnterGame(GameData gamedata){


	}
	public void onStopGame(GameData gamedata){

		UCGameSdk.defaultSdk().lifeCycle(act_,
				ActivityLifeCycle.LIFE_ON_STOP);
		
	}
	public void onStartGame(GameData gamedata){

		UCGameSdk.defaultSdk().lifeCycle(act_,
				ActivityLifeCycle.LIFE_ON_START);
	}
	public void onRestartGame(){

	
		UCGameSdk.defaultSdk().lifeCycle(act_,
				ActivityLifeCycle.LIFE_ON_RESTART);

	}
	public void onActivityResult(int requestCode, int resultCode, Intent data,GameData gamedata){
  
		
	}
	public void onNewIntent(Intent intent){
		
		UCGameSdk.defaultSdk().lifeCycle(act_,
				ActivityLifeCycle.LIFE_ON_NEW_INTENT);
	
		
	}
	
	public  void  logout(GameData gamedata) {
		// Shows a confirm dialog: confirm reports SUCCESS and cancel reports LOGOUT_FAILED, both
		// with code 109, and no SDK logout call is made.
		DialogUtil.show(act_, new DialogUtil.onDefineListener() {
			@Override
			public void onClick() {
				CallBackListenerManager.getInstance().callLogoutResult(
						"logout success", ErrorCode.SUCCESS, 109);

			}
		}, new DialogUtil.onCancelListener() {
			@Override
			public void onClick() {
				_callBackListenerManager.callLogoutResult(
						"logout cancle", ErrorCode.LOGOUT_FAILED, 109);

			}
		});

	}
	
	public  void  onClickPauseGame(GameData gamedata) {

		

	}
	
	/**********************************生命周期结束*************************************************/
		
}
