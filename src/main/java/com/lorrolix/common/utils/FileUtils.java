/*
 * Reads bundled internal files as UTF-8 strings; UiResources parses its XML from here.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.Gdx;

/**
 * 文件操作
 */
public final class FileUtils {

	/** Reads an internal file (the classpath on desktop) as UTF-8 text. */
	public static String readFile(String path) {
		return Gdx.files.internal(path).readString("UTF-8");
	}
}
