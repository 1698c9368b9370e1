package com.mellerel.operator.framework;

import com.mellerel.operator.framework.callbacklistener.OptorPayCallBack;

/**
 * Keeps the game's operator pay callback and hands each plugin result to it.
 */
public class CallBackListenerManager {
	private static CallBackListenerManager _instance = null;
	private OptorPayCallBack mPayCallBack = null;

	public static CallBackListenerManager getInstance() {
		if (_instance == null) {
			_instance = new CallBackListenerManager();
		}
		return _instance;
	}

	public void setPayCallBack(OptorPayCallBack payCallBack) {
		mPayCallBack = payCallBack;
	}

	public void callPayResult(String message, int code) {
		mPayCallBack.OnFinished(code, message);
	}
}
