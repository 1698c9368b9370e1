/*
 * Receives a pay result, code first, from CallBackListenerManager.callPayResult.
 */
package com.mellerel.framework.callbacklistener;

public interface IPayCallBack {
	void OnFinished(int flag, String description);
}
