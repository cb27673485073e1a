/*
 * Builds the rating dialog from the loaded ratePopup layout and sizes itself to that layout. Its
 * rate and close buttons share one click handler. A click first removes the popup from its parent
 * and then runs whichever listener is set. Listeners can therefore be set or changed at any time
 * before the click.
 */
package com.elnevex.match3.core.level.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.uiediter.UiLoader;

/**
 * Asks the player to rate the game. Both buttons close it and run their listener.
 */
public final class RatePopup extends Group {
	Runnable rateListener;
	Runnable closeListener;

	public RatePopup() {
		Group group = UiLoader.load("ratePopup");
		setSize(group.getWidth(), group.getHeight());
		addActor(group);
		addButton(group.findActor("rate"), true);
		addButton(group.findActor("close"), false);
	}

	private void addButton(Actor button, final boolean rate) {
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				remove();
				Runnable listener = rate ? rateListener : closeListener;
				if (listener != null) {
					listener.run();
				}
				super.clicked(event, x, y);
			}
		});
	}

	public void setRateListener(Runnable rateListener) {
		this.rateListener = rateListener;
	}

	public void setCloseListener(Runnable closeListener) {
		this.closeListener = closeListener;
	}
}
