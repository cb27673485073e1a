/*
 * Shows the gameIcons region as a fixed 600 by 200 image. Its touches are disabled, so clicks pass
 * to the actors beneath it.
 */
package com.elnevex.match3.core.level.hud;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.utils.ActorUtils;

/**
 * Game icons in the middle of the menu.
 */
public final class GameIcons extends Image {

	public GameIcons() {
		super(ActorUtils.getRegion("menu/gameIcons"));
		setSize(600, 200);
		setTouchable(Touchable.disabled);
	}
}
