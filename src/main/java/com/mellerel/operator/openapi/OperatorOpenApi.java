/*
 * Exposes one lazily created instance that forwards application hooks, game init, pause/resume and
 * payment calls unchanged to the MelleRelManager instance, and keeps no state besides that
 * instance. The four payment entry points take identical arguments and differ only in the channel
 * tag string they append when calling optorpay, so picking a method is how a caller picks the tag.
 * Return values, such as the payment JSON, come straight from the manager.
 */
package com.mellerel.operator.openapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.mellerel.framework.data.GameData;
import com.mellerel.operator.framework.MelleRelManager;
import com.mellerel.operator.framework.callbacklistener.OptorPayCallBack;

import org.json.JSONObject;

public class OperatorOpenApi {
	static private OperatorOpenApi mInstance = null;

	/**
	 * The first call creates the instance and every later call returns that same object.
	 */
	public static OperatorOpenApi getInstance() {
			if (null == mInstance) {
				 mInstance = new OperatorOpenApi();
			}
			return mInstance;
     }
	
	    /**
	     * This hook and the two below only pass their arguments through to the manager.
	     */
	    public void attachBaseContext(Application app, Context newBase){
	    	MelleRelManager.getInstance().attachBaseContext( app,  newBase);
	    }
	    
	    public void onConfigurationChanged(Configuration newConfig){
	    	MelleRelManager.getInstance().onConfigurationChanged( newConfig);
	    }
	    
	    public void onLowMemory(){
	    	MelleRelManager.getInstance().onLowMemory();
	    }
	    
	 /**
     * 转交给 MelleRelManager 的 applicationOnCreate
     * @param application
     */
    public void applicationOnCreate(Application application) {
    	 MelleRelManager.getInstance().applicationOnCreate(application);
    }

    /**
     * 游戏初始化
     * @param act
     * @param spUrlType
     */
    public void init(final Activity act,final int spUrlType){
    	 // spUrlType is forwarded as is, so the values it accepts are set by the manager.
    	 MelleRelManager.getInstance().init(act,spUrlType);
    }

    public void onPauseGame(GameData gamedata){
    	 MelleRelManager.getInstance().onPauseGame(gamedata);
    }

    public void onResumeGame(GameData gamedata){
    	 MelleRelManager.getInstance().onResumeGame(gamedata);
    }
    
    /**
     * Returns whatever JSON the manager builds from gameData; nothing is added or checked here.
     */
    public JSONObject  OptorPayJson(GameData gameData){
    	return MelleRelManager.getInstance().OptorPayJson(gameData);
    }

    //移动
    public void mobilepay(final int splNum,final String goodsId,final String goodsIdx, final String goodsDesc, final String price,
    						final String extParam,final String extInfo,final String orderSub, final OptorPayCallBack payCallBack,GameData gameData) {
    	
    	MelleRelManager manager = MelleRelManager.getInstance();
    	// All arguments keep their order, with the tag cmcc appended as the last argument.
    	manager.optorpay(splNum,goodsId,goodsIdx,goodsDesc,price,extParam,extInfo,orderSub,payCallBack,gameData,"cmcc");
   	  	    	  
    }
    //联通
    public void unicompay(final int splNum,final String goodsId,final String goodsIdx, final String goodsDesc, final String price,
								final String extParam,final String extInfo,final String orderSub, final OptorPayCallBack payCallBack,GameData gameData) {
    	
	MelleRelManager manager = MelleRelManager.getInstance();
	// Same call as mobilepay, except the appended tag is cucc.
	manager.optorpay(splNum,goodsId,goodsIdx,goodsDesc,price,extParam,extInfo,orderSub,payCallBack,gameData,"cucc");
   	  	    	  
    }
    //电信
    public void egamepay(final int splNum,final String goodsId,final String goodsIdx, final String goodsDesc, final String price,
							final String extParam,final String extInfo,final String orderSub, final OptorPayCallBack payCallBack,GameData gameData) {
    	MelleRelManager manager = MelleRelManager.getInstance();
    	// Same call as mobilepay, except the appended tag is ctcc.
    	manager.optorpay(splNum,goodsId,goodsIdx,goodsDesc,price,extParam,extInfo,orderSub,payCallBack,gameData,"ctcc");
   	  
    }
    
    //移动MM
    public void mobilemmpay(final int splNum,final String goodsId,final String goodsIdx, final String goodsDesc, final String price,
							final String extParam,final String extInfo,final String orderSub, final OptorPayCallBack payCallBack,GameData gameData) {
    	
    	MelleRelManager manager = MelleRelManager.getInstance();
    	// Same call as mobilepay, except the appended tag is cmmm.
    	manager.optorpay(splNum,goodsId,goodsIdx,goodsDesc,price,extParam,extInfo,orderSub,payCallBack,gameData,"cmmm");
   	  	    	  
    }
}
