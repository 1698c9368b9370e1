/*
 * Receives the exit result's log text and code from CallBackListenerManager.callExitGameResult.
 */
package com.mellerel.framework.callbacklistener;

public interface IExitCallBack {
	void onFinished(String exitLog, int resultCode);
}
