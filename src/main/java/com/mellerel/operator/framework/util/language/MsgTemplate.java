/*
 * Holds the framework's shown texts as public, non-final instance fields.
 */
package com.mellerel.operator.framework.util.language;

public class MsgTemplate {
	public String URL_TYPE_DIFF = "请求地址类型与之前设置的不一致";
}
