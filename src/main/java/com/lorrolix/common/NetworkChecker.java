/*
 * Answers whether the device is online; the instance in use is LorroLix.networkChecker.
 */
package com.lorrolix.common;

public interface NetworkChecker {
	boolean isConnected();
}
