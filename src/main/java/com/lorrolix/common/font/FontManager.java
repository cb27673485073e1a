/*
 * Holds the style name FontHelper's labels use and releases every cached font on dispose.
 */
package com.lorrolix.common.font;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * 字体管理. The style registered last is the style of FontHelper's labels. The built-in font
 * draws every style in one look, so the style's colours are kept but not applied.
 */
public final class FontManager {

	/**
	 * Null until registerStyle is first called.
	 */
	static String labelStyle;

	public static void registerStyle(String name, FontStyle style) {
		// Only the name is stored, and each call replaces the last one.
		labelStyle = name;
	}

	/** Disposes every font FontFactory made. */
	public static void dispose() {
		for (BitmapFont font : FontFactory.fonts.values()) {
			font.dispose();
		}
		// Cleared after disposing, so a later getFont builds a fresh font instead of returning a
		// disposed one.
		FontFactory.fonts.clear();
	}
}
