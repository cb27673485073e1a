/*
 * Tells whether a string is non-null and has at least one character.
 */
package com.lorrolix.common.utils;

/**
 * 字符串操作
 */
public final class StringUtils {

	public static boolean isNotEmpty(String str) {
		return str != null && str.length() > 0;
	}
}
