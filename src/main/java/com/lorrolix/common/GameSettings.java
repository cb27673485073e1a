/*
 * One mutable static flag, false by default, that any code may change.
 */
package com.lorrolix.common;

/**
 * Levels ship as plain .tmx files.
 */
public final class GameSettings {
	public static boolean useEncryptedLevels = false;
}
