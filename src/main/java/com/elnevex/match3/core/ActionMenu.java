package com.elnevex.match3.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.utils.ActorUtils;

/**
 * 游戏中的菜单: Levels returns to the level map, Resume goes back to the game. Either button
 * removes the menu before its callback runs.
 */
public final class ActionMenu extends Group {
	Runnable levelsCallback;
	Runnable resumeCallback;

	public ActionMenu() {
		setSize(720, 1280);
		// Full-screen hit area, so taps do not reach the board below.
		Actor bg = new Actor();
		bg.setSize(720, 1280);
		addActor(bg);
		addButton("Levels", 700, true);
		addButton("Resume", 560, false);
	}

	private void addButton(String text, float y, final boolean levels) {
		Label label = ActorUtils.createLabel("size48", text, Color.WHITE);
		label.setPosition(360 - label.getWidth() / 2, y);
		label.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				remove();
				Runnable callback = levels ? levelsCallback : resumeCallback;
				if (callback != null) {
					callback.run();
				}
			}
		});
		addActor(label);
	}

	public void setLevelsCallback(Runnable levelsCallback) {
		this.levelsCallback = levelsCallback;
	}

	public void setResumeCallback(Runnable resumeCallback) {
		this.resumeCallback = resumeCallback;
	}
}
