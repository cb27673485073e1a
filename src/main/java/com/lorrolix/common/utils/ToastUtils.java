/*
 * Shows a short-lived label centred on a group; the label removes itself after fading.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * 提示信息
 */
public final class ToastUtils {

	/** Shows text in the middle of parent for duration seconds, then fades it out. */
	public static void show(String font, String text, Color color, float duration, Group parent) {
		Label label = ActorUtils.createLabel(font, text, color);
		ActorUtils.centerIn(label, parent);
		parent.addActor(label);
		// The fade takes a fixed 0.3 s after the delay, so the label is gone about duration + 0.3
		// seconds after show; removeActor detaches it so repeated toasts do not pile up.
		label.addAction(Actions.sequence(Actions.delay(duration), Actions.fadeOut(0.3f), Actions.removeActor()));
	}
}
