/*
 * Places the banner region as a 720 by 200 strip whose top edge meets y = 1280. Touches pass
 * through it.
 */
package com.elnevex.match3.core.level.hud;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.utils.ActorUtils;

/**
 * Banner along the top of the menu.
 */
public final class MenuBanner extends Image {

	public MenuBanner() {
		super(ActorUtils.getRegion("menu/banner"));
		setBounds(0, 1080, 720, 200);
		setTouchable(Touchable.disabled);
	}
}
