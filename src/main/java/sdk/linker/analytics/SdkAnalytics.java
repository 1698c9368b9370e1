/*
 * Sends each event to two sinks: the Umeng game agent and SdkElvanoSuper.doSingleLog. initSdk must
 * run first, because the stored activity is passed to the init, resume, pause and event calls. Pay
 * and profile calls do not use it.
 */
package sdk.linker.analytics;

import android.util.Log;

import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

import sdk.linker.elvano.SdkElvanoSuper;

public class SdkAnalytics {
	static Cocos2dxActivity mainActivity;
	
	public static void initSdk(Cocos2dxActivity activity){
		mainActivity = activity;
		//Game sdk Init
		UMGameAgent.init(mainActivity);
		
	}
	
	public static void onResume(){
		UMGameAgent.onResume(mainActivity);
	}
		  
	public static void onPause(){
		UMGameAgent.onPause(mainActivity);
	}

	public static void logEvent(String key, String name){
		Map<String, String> map = new HashMap<String, String>();
		map.put("value", name);
		UMGameAgent.onEvent(mainActivity, key, map);
		//elvano add super log
		String eventId = key;
		// Names starting with "none" keep the bare key. For example, key "stage" with name "none"
		// logs "stage", while name "boss" logs "stage_boss". A null name throws here, after the
		// Umeng event has already been sent.
		if(!name.startsWith("none")){
			eventId = key+"_" + name; 
		}
		Map<String,String> values = new HashMap<String,String>();
		values.put("event_id", eventId);
		SdkElvanoSuper.doSingleLog("BhBehavior", values);

	}
	public static void logPay(double money,double coins, int source){
		UMGameAgent.pay(money, coins, source);
		//super log pay
		Map<String,String> values = new HashMap<String,String>();
		values.put("pay_type", "1");
		// The int cast truncates, so money 9.99 is logged as "9". The order id is whatever
		// SdkElvanoSuper.sOrderId holds at this moment.
		values.put("pay_money", Integer.toString((int)money));
		values.put("pay_orderid", SdkElvanoSuper.sOrderId);
		values.put("diamond", Integer.toString((int)coins));
		SdkElvanoSuper.doSingleLog("PayRecharge", values);
		
		Log.d("UMGameAgent", "LogPay - money:"+money+" - coin:"+coins+" - cource:"+source);
	}

	public static void logSignIn(String str){
		UMGameAgent.onProfileSignIn(str);
	}

	public static void logSignOff(){
		UMGameAgent.onProfileSignOff();
	}
}
