/*
 * Plays one level. createActors builds the board for the chosen level, its pass-condition panel,
 * the game layout and a settings panel whose open and close callbacks set and clear pauseState.
 * The back key pauses music on the first press, and a second press resumes it through onDone.
 */
package com.elnevex.match3.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pools;
import com.lorrolix.common.uiediter.UiLoader;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.Callback;
import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.PassConditionPanel;
import com.elnevex.match3.core.level.view.GameSettingsPanel;
import com.elnevex.match3.core.popup.ScorePopup;
import com.elnevex.match3.core.utils.BoosterManager;
import com.elnevex.match3.core.utils.ElementPoolManager;

public final class GameScreen extends BaseScreen implements Callback {
	/**
	 * level is read only in createActors, so a new value affects the next board built there.
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	int level = 1;
	GameBoard board;
	PassConditionPanel controller;

	/**
	 * 0 means running and 1 paused; resetState, onDone and the settings close callback all return
	 * it to 0.
	 */
	int pauseState;

	@Override
	protected void resetState() {
		pauseState = 0;
	}

	@Override
	protected void createActors() {
		board = new GameBoard(this, level);
		controller = new PassConditionPanel(board, stage);

		// The board starts paused when this level equals the last level the player passed.
		board.isPaused = level == BoosterManager.getInstance().getLastPassedLevel();

		Group group = UiLoader.load("ui/screen/game.xml");
		stage.addActor(group);

		controller.show();

		GameSettingsPanel gsp = new GameSettingsPanel();
		gsp.setOpenCallback(new Runnable() {
			public void run() {
				pauseState = 1;
			}
		});
		gsp.setCloseCallback(new Runnable() {
			public void run() {
				pauseState = 0;
			}
		});
		gsp.setExitCallback(new Runnable() {
			public void run() {
				// Exiting from the settings panel shows the menu button on the pass-condition
				// panel's result helper.
				controller.resultHelper.showMenuButton();
			}
		});

		gsp.setPosition(0, 0);
		stage.addActor(gsp);
	}

	@Override
	protected void onShown() {
		SoundManager.playMusic("music.game.bg", 0.9f);
	}

	@Override
	public void dispose() {
		super.dispose();

		Pools.get(ScorePopup.class).clear();
		ElementPoolManager.dispose();
	}

	@Override
	protected void onBack() {
		if (pauseState == 0) {
			SoundManager.pauseMusic();
			if (pauseState == 0) {
				pauseState = 1;
			}
		} else {
			onDone();
		}
	}

	@Override
	public void onDone() {
		SoundManager.resumeMusic();
		pauseState = 0;
	}
}
