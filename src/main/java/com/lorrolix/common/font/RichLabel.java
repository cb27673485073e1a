/*
 * A Label subclass that only passes text and style on to Label.
 */
package com.lorrolix.common.font;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * A label for text of any language (names, chat messages), in the registered font style.
 */
public class RichLabel extends Label {

	public RichLabel(CharSequence text, LabelStyle style) {
		super(text, style);
	}
}
