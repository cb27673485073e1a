package com.elnevex.match3.core.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.dialog.LotteryDialog;
import com.elnevex.match3.core.level.view.TopBagPanel;

/**
 * Lottery icon on the map; a click opens the LotteryDialog in the overlay group.
 */
public final class LotteryReminder extends Image {
	TopBagPanel listener;

	public LotteryReminder(final Group overlay) {
		super(ActorUtils.getRegion("level/lottery"));
		setSize(120, 120);
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				LotteryDialog dialog = new LotteryDialog();
				dialog.setListener(listener);
				overlay.addActor(dialog);
				super.clicked(event, x, y);
			}
		});
	}

	public void setListener(TopBagPanel listener) {
		this.listener = listener;
	}
}
