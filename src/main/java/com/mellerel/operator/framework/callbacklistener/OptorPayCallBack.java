/*
 * Receives an operator pay result, code first, from the operator CallBackListenerManager.
 */
package com.mellerel.operator.framework.callbacklistener;

public interface OptorPayCallBack {
	void OnFinished(int code, String message);
}
