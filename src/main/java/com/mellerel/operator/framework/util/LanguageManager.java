/*
 * Shares one MsgTemplate, built when the class loads, with every get caller; its fields are public
 * and non-final.
 */
package com.mellerel.operator.framework.util;

import com.mellerel.operator.framework.util.language.MsgTemplate;

/**
 * The texts the framework shows.
 */
public class LanguageManager {
	private static MsgTemplate sMsgTemplate = new MsgTemplate();

	public static MsgTemplate get() {
		return sMsgTemplate;
	}
}
