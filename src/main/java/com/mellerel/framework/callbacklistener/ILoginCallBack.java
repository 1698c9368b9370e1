/*
 * Receives the login result; MelleRelManager passes the one-key login's user id here.
 */
package com.mellerel.framework.callbacklistener;

public interface ILoginCallBack {
	void onFinished(String loginLog, String userId, int code);
}
