package com.mellerel.framework.platform;

public interface IGetOrderIdCallBack {
	/**
	 * code 1 with the new order id on success; any other code with the server's or the error's
	 * message.
	 */
	void callBack(int code, String message, String orderId);
}
