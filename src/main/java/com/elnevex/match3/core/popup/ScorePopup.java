/*
 * A non-touchable, poolable group that shows one score label (initial text "50"); resetting it
 * stops its actions and detaches it from its parent.
 */
package com.elnevex.match3.core.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pool.Poolable;
import com.lorrolix.common.utils.ActorUtils;

public class ScorePopup extends Group implements Poolable {
	private Label scoreLabel;
	
	public ScorePopup(){
		scoreLabel=ActorUtils.createLabel("num50","50", Color.WHITE);
		scoreLabel.setPosition(0,0);
		addActor(scoreLabel);
		
		// Disabled so the popup never intercepts touches.
		setTouchable(Touchable.disabled);
	}
	
	@Override
	public void reset() {
		clearActions();
		remove();
	}
}
