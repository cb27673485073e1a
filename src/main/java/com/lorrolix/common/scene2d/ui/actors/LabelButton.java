/*
 * A TextButton whose font can be swapped later by updating both its own style and the separate
 * style its label holds.
 */
package com.lorrolix.common.scene2d.ui.actors;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

/**
 * 带文字的按钮, whose font can be changed after it is built.
 */
public class LabelButton extends TextButton {

	public LabelButton(String text, TextButtonStyle style) {
		// Copying lets setFont change this button alone, not other buttons built from the passed
		// style.
		super(text, new TextButtonStyle(style));
	}

	public void setFont(BitmapFont font) {
		getStyle().font = font;
		// The label keeps its own LabelStyle, so it needs a new one in the new font, carrying over
		// the current font colour.
		getLabel().setStyle(new LabelStyle(font, getLabel().getStyle().fontColor));
	}
}
