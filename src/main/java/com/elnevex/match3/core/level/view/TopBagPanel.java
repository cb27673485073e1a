/*
 * Top bar showing lives, coins and the life-recovery countdown, all taken from BoosterManager.
 * refreshLabels copies the current values into the fields and labels; act works out each frame how
 * much of the 15-minute recovery period remains, asks BoosterManager to recover a life when it has
 * run out, then refreshes. The add buttons open purchase dialogs in the panel's parent.
 */
package com.elnevex.match3.core.level.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.uiediter.UiLoader;
import com.lorrolix.common.utils.ToastUtils;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.dialog.CoinBuyDialog;
import com.elnevex.match3.core.utils.BoosterManager;

public final class TopBagPanel extends Group {
	ImageButton addLivesButton;
	ImageButton addCoinsButton;
	Label livesLabel;
	Label coinsLabel;
	Label timeLabel;

	long recoverStartTime;
	int lives;
	int coins;

	public TopBagPanel() {
		Group topBag = UiLoader.load("myTopBag");
		setSize(topBag.getWidth(), topBag.getHeight());
		topBag.setPosition(0, 0);
		addActor(topBag);

		livesLabel = topBag.findActor("myLivesLabel");
		coinsLabel = topBag.findActor("myCoinsLabel");
		timeLabel = topBag.findActor("timeLabel");

		addLivesButton = topBag.findActor("addLives");
		addCoinsButton = topBag.findActor("addCoins");

		addLivesButton.addListener(new OpenBuyHeartListener(this));
		addCoinsButton.addListener(new OpenCoinsShopListener(this));

		refreshLabels();
	}

	/**
	 * Milliseconds to minutes and zero-padded seconds, dropping the fraction: 754321 ms is 754 s,
	 * shown as 12:34.
	 */
	private static String formatTime(long millis) {
		int seconds = (int) (millis / 1000);
		int mins = seconds / 60;
		int secs = seconds % 60;
		String secsStr = secs < 10 ? "0" + secs : "" + secs;
		return mins + ":" + secsStr;
	}

	public final CoinBuyDialog openCoinsShop() {
		// Without a store service the dialog still opens, just without that preparation.
		if (LorroLix.storeService != null) {
			LorroLix.storeService.prepare(null);
		}
		SoundManager.playSound("sound.button.click");
		CoinBuyDialog coinBuyDialog = new CoinBuyDialog(this);
		// Placed in the panel's parent, so the panel must be attached; the returned dialog is what
		// showNotEnoughCoins hands to the toast.
		getParent().addActor(coinBuyDialog);
		return coinBuyDialog;
	}

	/** Opens the coin shop with a "Coins is not enough!" message over it. */
	public final void showNotEnoughCoins() {
		// As an argument, openCoinsShop runs before the toast is shown.
		ToastUtils.show("size48", "Coins is not enough!", Color.RED, 1.0f, openCoinsShop());
	}

	public final synchronized void addCoins(int coinToAdd) {
		BoosterManager.getInstance().addCoins(coinToAdd);
		coinsLabel.setText("" + BoosterManager.getInstance().getCoins());
	}

	/**
	 * 刷新生命恢复倒计时
	 */
	@Override
	public final void act(float delta) {
		// Recovery started 5 minutes ago leaves 900000 - 300000 = 600000 ms, shown as 10:00.
		long timeDiff = 1000 * 60 * 15 - (System.currentTimeMillis() - recoverStartTime);
		if (timeDiff <= 0) {
			BoosterManager.getInstance().recoverLife();
			refreshLabels();
		} else if (lives < 5) {
			// The countdown only runs below 5 lives. At 5, and after a recovery, refreshLabels
			// has already set the label.
			timeLabel.setText(formatTime(timeDiff));
			// Centres the label in its parent: parent width 200 and text width 40 give x 80.
			timeLabel.setX(timeLabel.getParent().getWidth() / 2 - timeLabel.getPrefWidth() / 2);
		}

		super.act(delta);
	}

	public final void refreshLabels() {
		lives = BoosterManager.getInstance().getLife();
		coins = BoosterManager.getInstance().getCoins();

		recoverStartTime = BoosterManager.getInstance().getLifeRecoverTime();
		livesLabel.setText(lives + "");
		livesLabel.setX(livesLabel.getParent().getWidth() / 2 - livesLabel.getPrefWidth() / 2);

		coinsLabel.setText(coins + "");
		coinsLabel.setX(coinsLabel.getParent().getWidth() / 2 - coinsLabel.getPrefWidth() / 2);
		// At 5 or more lives the add button is greyed and ignores touches, and the timer reads
		// Full.
		if (lives >= 5) {
			addLivesButton.getImage().setColor(Color.LIGHT_GRAY);
			addLivesButton.setTouchable(Touchable.disabled);
			timeLabel.setText("Full");
			timeLabel.setX(timeLabel.getParent().getWidth() / 2 - timeLabel.getPrefWidth() / 2);
		} else {
			long timeDiff = 1000 * 60 * 15 - (System.currentTimeMillis() - recoverStartTime);
			if (timeDiff < 0) {
				// An elapsed period shows 0:00, never a negative time.
				timeDiff = 0;
			}
			timeLabel.setText(formatTime(timeDiff));
			timeLabel.setX(timeLabel.getParent().getWidth() / 2 - timeLabel.getPrefWidth() / 2);
		}
	}
}
