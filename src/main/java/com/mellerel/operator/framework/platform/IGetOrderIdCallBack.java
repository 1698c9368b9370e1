/*
 * Lets operator code name the platform's order id callback from its own package.
 */
package com.mellerel.operator.framework.platform;

public interface IGetOrderIdCallBack extends com.mellerel.framework.platform.IGetOrderIdCallBack {
}
