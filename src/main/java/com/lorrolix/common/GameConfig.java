/*
 * gameName takes CommonConfig.preferencesPrefix when this class is first loaded; a prefix changed
 * afterwards is not seen here, so set it before then.
 */
package com.lorrolix.common;

/**
 * Settings of the common library. The game's settings file is gameName + "_gameSetting", the same
 * file as CommonConfig.preferencesPrefix + "_gameSetting".
 */
public final class GameConfig {
	public static String gameName = CommonConfig.preferencesPrefix;
	public static String soundKey = "sound";
	public static String musicKey = "music";
	public static boolean encryptPreferences = false;
}
