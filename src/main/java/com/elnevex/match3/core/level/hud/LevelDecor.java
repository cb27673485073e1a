/*
 * Shows the decor region in a 200 by 200 box whose right edge meets x = 720, at the bottom.
 * Touches are disabled.
 */
package com.elnevex.match3.core.level.hud;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.utils.ActorUtils;

/**
 * Decoration in a corner of the level map.
 */
public final class LevelDecor extends Image {

	public LevelDecor() {
		super(ActorUtils.getRegion("level/decor"));
		setBounds(520, 0, 200, 200);
		setTouchable(Touchable.disabled);
	}
}
