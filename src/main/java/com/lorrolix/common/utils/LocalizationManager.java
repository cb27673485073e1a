/*
 * Lazily loads one I18NBundle and looks keys up in it; bundlePath is read only when the first
 * instance is created, so later changes to it have no effect.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;

/**
 * 本地化文本, read from the bundle i18n/strings (strings.properties and its locale variants).
 */
public final class LocalizationManager {

	public static String bundlePath = "i18n/strings";
	private static LocalizationManager instance;

	private final I18NBundle bundle;

	private LocalizationManager() {
		bundle = I18NBundle.createBundle(Gdx.files.internal(bundlePath));
	}

	public static synchronized LocalizationManager getInstance() {
		if (instance == null) {
			instance = new LocalizationManager();
		}
		return instance;
	}

	public String getString(String key) {
		// I18NBundle.get throws MissingResourceException for a key it does not hold.
		return bundle.get(key);
	}
}
