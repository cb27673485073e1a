/*
 * Shows the loading backdrop as a 720 by 200 strip along the stage bottom. Touches are disabled,
 * so it never catches input.
 */
package com.elnevex.match3.core.level.hud;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.utils.ActorUtils;

/**
 * Decoration along the bottom of the loading screen.
 */
public final class LoadingBackdrop extends Image {

	public LoadingBackdrop() {
		super(ActorUtils.getRegion("menu/loadingBackdrop"));
		setBounds(0, 0, 720, 200);
		setTouchable(Touchable.disabled);
	}
}
