package com.elnevex.match3.core.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.utils.ActorUtils;
import com.elnevex.match3.core.enums.LevelState;

/**
 * One level on the map: a background for its state, the level number, and three stars once
 * passed.
 */
public final class LevelBadge extends Group {

	public LevelBadge(int level, int stars, LevelState state) {
		setSize(100, 100);
		Image bg = ActorUtils.createImage("level/" + state.name());
		bg.setSize(getWidth(), getHeight());
		addActor(bg);

		Label label = ActorUtils.createLabel("size32", String.valueOf(level), Color.WHITE);
		label.setPosition(getWidth() / 2 - label.getWidth() / 2, getHeight() / 2 - label.getHeight() / 2);
		addActor(label);

		if (state == LevelState.hasPass) {
			for (int i = 0; i < 3; i++) {
				Image star = ActorUtils.createImage(i < stars ? "commons/starOn" : "commons/starOff");
				star.setBounds(i * 34, -20, 32, 32);
				addActor(star);
			}
		}
	}
}
