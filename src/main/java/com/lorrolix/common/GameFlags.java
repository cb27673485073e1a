/*
 * A single mutable static flag, false until something sets it.
 */
package com.lorrolix.common;

public final class GameFlags {
	public static boolean unlimitedHearts = false;
}
