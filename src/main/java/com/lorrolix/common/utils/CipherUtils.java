/*
 * Every call to decrypt throws, so level text must reach the game unencrypted.
 */
package com.lorrolix.common.utils;

/**
 * Decrypts encrypted level files. This build ships plain levels and has no cipher.
 */
public final class CipherUtils {

	public static String decrypt(String text) {
		throw new UnsupportedOperationException("encrypted levels are not supported");
	}
}
