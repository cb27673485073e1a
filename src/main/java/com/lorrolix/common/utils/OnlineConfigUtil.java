/*
 * Holds online parameters in one static key-value map. ResourceManager.loadOnlineConfig feeds
 * files into it through load, and getValue reads from it anywhere afterwards.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.PropertiesUtils;

import java.io.IOException;
import java.io.Reader;

/**
 * 在线参数. The values come from the OnlineConfig file that resources.xml names (key=value lines).
 */
public final class OnlineConfigUtil {

	private static final ObjectMap<String, String> values = new ObjectMap<String, String>();

	/** Reads the file's key=value lines; a later file overrides keys of an earlier one. */
	static void load(String path) {
		Reader reader = Gdx.files.internal(path).reader("UTF-8");
		try {
			// Entries are merged into the shared map, so keys missing from a later file keep their
			// earlier value.
			PropertiesUtils.load(values, reader);
			reader.close();
		} catch (IOException e) {
			throw new GdxRuntimeException("Cannot read online config " + path, e);
		}
	}

	/** @return the value, or null when the key is not configured */
	public static String getValue(String key) {
		return values.get(key);
	}
}
