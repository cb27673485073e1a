/*
 * Sets up a player with known lives, coins and loss time before entering the map. It then checks
 * the top bar's life count, coins and countdown, and that its add buttons open the lives and coin
 * shops. All values are read through text, which looks labels up in the running game's top bar.
 */
package com.elnevex.match3.screens;

import static com.elnevex.match3.GameHarness.click;
import static com.elnevex.match3.GameHarness.onGl;
import static com.elnevex.match3.GameHarness.still;
import static com.elnevex.match3.GameHarness.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.elnevex.match3.GameHarness;
import com.elnevex.match3.MainGame;
import com.elnevex.match3.core.dialog.BuyHeartDialog;
import com.elnevex.match3.core.dialog.CoinBuyDialog;
import com.elnevex.match3.core.utils.BoosterManager;
import com.elnevex.match3.core.utils.GameDataStore;
import com.lorrolix.common.utils.GameHolder;
import org.junit.jupiter.api.Test;

class TopBarTest {

	@Test
	void livesCountdownCoinsAndTheirShops() throws Exception {
		MainGame game = GameHarness.startGame();
		LevelSelectScreen map = game.levelScreen;
		until(() -> game.getScreen() == game.menuScreen && still(game.menuScreen.playButton), 30000);
		// a player back with 350 coins after three lives lost, the first 31 minutes ago
		onGl(() -> {
			// recoverLife comes first so the count after the three losses does not depend on what
			// was stored before.
			BoosterManager.getInstance().recoverLife();
			BoosterManager.getInstance().setCoins(350);
			for (int i = 0; i < 3; i++) {
				BoosterManager.getInstance().consumeLife();
			}
			// Read as two 15-minute steps plus one minute into the third, 31 minutes give the 4
			// lives and the 14 or 15 minute timer checked below.
			GameDataStore.getInstance().saveLastLostLifeTime(System.currentTimeMillis() - 31 * 60000);
			click(game.menuScreen.playButton);
			return null;
		});
		until(() -> game.getScreen() == map && still(map.topBag), 20000);
		// two lives came back and the next 15 minutes run
		assertEquals("4 350", onGl(() -> text("myLivesLabel") + " " + text("myCoinsLabel")));
		// The timer is mm:ss, and the pattern accepts 14:xx or 15:xx.
		assertTrue(onGl(() -> text("timeLabel")).matches("1[45]:[0-5][0-9]"));

		onGl(() -> { click(map.topBag.findActor("addLives")); return null; });
		assertTrue(onGl(() -> map.buttonGroup.getChildren().peek() instanceof BuyHeartDialog));
		BuyHeartDialog lives = (BuyHeartDialog) onGl(() -> map.buttonGroup.getChildren().peek());
		until(() -> still(lives.findActor("close")), 5000);
		onGl(() -> { click(lives.findActor("close")); return null; });
		// The lives shop must be gone before addCoins, so the top child of buttonGroup is then the
		// coin shop.
		until(() -> lives.getParent() == null, 5000);
		onGl(() -> { click(map.topBag.findActor("addCoins")); return null; });
		assertTrue(onGl(() -> map.buttonGroup.getChildren().peek() instanceof CoinBuyDialog));
	}

	/**
	 * The label is read from the running game through GameHolder, so every call sits inside onGl.
	 */
	private static String text(String label) {
		return ((Label) ((MainGame) GameHolder.getGame()).levelScreen.topBag.findActor(label)).getText().toString();
	}
}
