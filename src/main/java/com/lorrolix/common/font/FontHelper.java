/*
 * Builds labels in the style FontManager registered last; registerStyle must run before the first
 * label, since the name passed to getFont is null until then.
 */
package com.lorrolix.common.font;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

/**
 * 字体助手
 */
public final class FontHelper {

	/** A label in the style registered with FontManager. */
	public static RichLabel createLabel(String text, Color color) {
		// Each call makes a new LabelStyle with the given colour, while the font is the shared
		// cached one.
		return new RichLabel(text, new LabelStyle(FontFactory.getFont(FontManager.labelStyle), color));
	}

	/**
	 * Makes the glyphs of text ready before labels show it. The built-in font has a fixed glyph
	 * set, so there is nothing to add.
	 */
	public static void addFont(String text) {
	}
}
