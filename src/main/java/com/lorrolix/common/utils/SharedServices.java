/*
 * An eagerly created single instance with no state of its own, returned to every caller of
 * getInstance.
 */
package com.lorrolix.common.utils;

/**
 * Services shared by every screen. The platform services themselves are the static fields of
 * LorroLix; a screen holds this one instance.
 */
public final class SharedServices {

	private static final SharedServices instance = new SharedServices();

	public static SharedServices getInstance() {
		return instance;
	}
}
