/*
 * Holds the game's init, logout, pay and exit callbacks in one process-wide instance and forwards
 * results to them. MelleRelManager stores each callback when the game calls init, pay or exit, and
 * code that finishes an operation reports through the matching call method. A setter replaces the
 * earlier callback, so a result goes to whichever callback was set last.
 */
package com.mellerel.framework;

import com.mellerel.framework.callbacklistener.IExitCallBack;
import com.mellerel.framework.callbacklistener.ILogoutCallBack;
import com.mellerel.framework.callbacklistener.IPayCallBack;
import com.mellerel.framework.callbacklistener.IPlatformInitCallBack;

/**
 * Keeps the game's callbacks and hands each plugin result to the matching one.
 */
public class CallBackListenerManager {
	private static CallBackListenerManager _instance = null;

	/**
	 * Each callback stays null until its setter runs, so the matching call method throws
	 * NullPointerException if it runs first.
	 */
	private IPlatformInitCallBack mInitCallBack = null;
	private ILogoutCallBack mLogoutCallBack = null;
	private IPayCallBack mPayCallBack = null;
	private IExitCallBack mExitCallBack = null;

	public static CallBackListenerManager getInstance() {
		if (_instance == null) {
			_instance = new CallBackListenerManager();
		}
		return _instance;
	}

	public void setInitCallBack(IPlatformInitCallBack initCallBack) {
		mInitCallBack = initCallBack;
	}

	public void setLogoutCallBack(ILogoutCallBack logoutCallBack) {
		mLogoutCallBack = logoutCallBack;
	}

	public void setPayCallBack(IPayCallBack payCallBack) {
		mPayCallBack = payCallBack;
	}

	public void setExitCallBack(IExitCallBack exitCallBack) {
		mExitCallBack = exitCallBack;
	}

	public void callPlatformInitResult(String description, int code) {
		// The code goes first here, the reverse of this method's parameter order.
		mInitCallBack.OnInitedCallback(code, description);
	}

	public void callLogoutResult(String logoutLog, int code, int logoutType) {
		mLogoutCallBack.onFinished(logoutLog, code, logoutType);
	}

	public void callPayResult(String description, int code) {
		mPayCallBack.OnFinished(code, description);
	}

	public void callExitGameResult(String exitLog, int code) {
		mExitCallBack.onFinished(exitLog, code);
	}
}
