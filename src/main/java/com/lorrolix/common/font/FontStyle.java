/*
 * A pair of final references; the Color objects themselves can still be changed by whoever holds
 * them.
 */
package com.lorrolix.common.font;

import com.badlogic.gdx.graphics.Color;

/**
 * 字体样式: the colour of the glyphs and of their border.
 */
public final class FontStyle {
	public final Color color;
	public final Color borderColor;

	public FontStyle(Color color, Color borderColor) {
		this.color = color;
		this.borderColor = borderColor;
	}
}
