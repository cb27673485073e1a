/*
 * Both methods always throw UnsupportedOperationException, so preferences must be written and read
 * as plain text.
 */
package com.lorrolix.common.utils;

/**
 * Encrypts stored preferences. This build stores plain values and has no cipher.
 */
public final class EncryptUtils {

	public static String encrypt(String text) {
		throw new UnsupportedOperationException("encrypted preferences are not supported");
	}

	public static String decrypt(String text) {
		throw new UnsupportedOperationException("encrypted preferences are not supported");
	}
}
