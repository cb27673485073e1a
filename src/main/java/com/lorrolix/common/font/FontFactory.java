/*
 * Makes and caches one bitmap font per style name, scaled by the digits in that name; the shared
 * map is the one FontManager.dispose empties.
 */
package com.lorrolix.common.font;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * 字体工厂. Every style is libGDX's built-in 15 px font scaled to the size in the style's name:
 * "size40" is 40 px, "size30_bold" 30 px, "num50" 50 px.
 */
public final class FontFactory {

	/**
	 * Package-visible so FontManager can dispose and clear it; ObjectMap is not thread-safe, so
	 * use it from the render thread.
	 */
	static final ObjectMap<String, BitmapFont> fonts = new ObjectMap<String, BitmapFont>();

	/** One font per style name, made on first use and shared until FontManager.dispose. */
	public static BitmapFont getFont(String style) {
		BitmapFont font = fonts.get(style);
		if (font == null) {
			font = new BitmapFont();
			// Every digit in the name is kept and joined, so "a1b2" gives 12; a name with no
			// digits keeps scale 1.
			String digits = style.replaceAll("[^0-9]", "");
			if (digits.length() > 0) {
				// E.g. "size30_bold" gives 30 / 15 = 2.0.
				font.getData().setScale(Integer.parseInt(digits) / 15f);
			}
			// Scaled glyphs fall on fractional positions; this keeps them there instead of
			// snapping each one to whole pixels.
			font.setUseIntegerPositions(false);
			fonts.put(style, font);
		}
		return font;
	}
}
