/*
 * Public mutable statics, the switches false by default; GameConfig copies preferencesPrefix once
 * when it loads, so change the prefix before that.
 */
package com.lorrolix.common;

/**
 * Switches of the common library and the name every preferences file of the game starts with.
 */
public final class CommonConfig {
	public static boolean cachedUi = false;
	public static boolean showFps = false;
	public static boolean unlockAllLevels = false;
	public static String preferencesPrefix = "match3";
}
