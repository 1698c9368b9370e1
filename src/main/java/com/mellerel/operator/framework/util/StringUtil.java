/*
 * Joins two strings around a separator; null parts appear as "null".
 */
package com.mellerel.operator.framework.util;

public class StringUtil {

	public static String spliceString(String first, String second, String separator) {
		return first + separator + second;
	}
}
