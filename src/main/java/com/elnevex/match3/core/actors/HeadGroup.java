package com.elnevex.match3.core.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.utils.ActorUtils;

/**
 * Map marker standing on the badge of the current level.
 */
public final class HeadGroup extends Group {

	public HeadGroup() {
		setSize(100, 100);
		Image head = ActorUtils.createImage("level/head");
		head.setBounds(10, 80, 80, 80);
		addActor(head);
	}
}
