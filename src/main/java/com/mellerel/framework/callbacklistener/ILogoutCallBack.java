/*
 * Receives the logout result: its log, its code and a logout type.
 */
package com.mellerel.framework.callbacklistener;

public interface ILogoutCallBack {
	void onFinished(String logoutLog, int code, int logoutType);
}
