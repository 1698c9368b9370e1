/*
 * Receives the init result, code first; code 3 means the config was unreadable.
 */
package com.mellerel.framework.callbacklistener;

public interface IPlatformInitCallBack {
	void OnInitedCallback(int flag, String description);
}
