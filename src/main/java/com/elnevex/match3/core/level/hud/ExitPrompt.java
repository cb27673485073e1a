/*
 * Covers a 720 by 1280 area and centres a 500 by 200 image at (360, 640). The click listener sits
 * on the whole group. Any click removes the prompt, but only a click whose target is the image
 * also runs onConfirm, and only when onConfirm is set.
 */
package com.elnevex.match3.core.level.hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.utils.ActorUtils;

/**
 * Quit prompt over the whole stage: a click on the image confirms, a click beside it closes the
 * prompt.
 */
public final class ExitPrompt extends Group {
	Runnable onConfirm;

	public ExitPrompt(String region) {
		setSize(720, 1280);
		final Image image = ActorUtils.createImage(region);
		image.setBounds(110, 540, 500, 200);
		addActor(image);
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				remove();
				if (event.getTarget() == image && onConfirm != null) {
					onConfirm.run();
				}
			}
		});
	}

	public void setOnConfirm(Runnable onConfirm) {
		this.onConfirm = onConfirm;
	}
}
