/*
 * From the level map's lives button, checks buying lives with coins at 200 each. The count cannot
 * pass a full 5, and a shortage opens the coin shop with a message. Once lives are full, a further
 * purchase is refused. press clicks the named buttons in order, one onGl call each, so each click
 * is handled in its own frame.
 */
package com.elnevex.match3.screens;

import static com.elnevex.match3.GameHarness.click;
import static com.elnevex.match3.GameHarness.findLabel;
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
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class BuyLivesTest {

	@Test
	void livesForCoinsUpToFiveElseTheCoinShop() throws Exception {
		MainGame game = GameHarness.startGame();
		LevelSelectScreen map = game.levelScreen;
		until(() -> game.getScreen() == game.menuScreen && still(game.menuScreen.playButton), 30000);
		onGl(() -> {
			// Full, then three spent: 2 lives, with 500 coins.
			BoosterManager.getInstance().recoverLife();
			for (int i = 0; i < 3; i++) {
				BoosterManager.getInstance().consumeLife();
			}
			BoosterManager.getInstance().setCoins(500);
			click(game.menuScreen.playButton);
			return null;
		});
		until(() -> game.getScreen() == map && still(map.topBag), 20000);
		onGl(() -> { click(map.topBag.findActor("addLives")); return null; });
		BuyHeartDialog dialog = (BuyHeartDialog) onGl(() -> map.buttonGroup.getChildren().peek());
		until(() -> still(dialog.findActor("incr")), 5000);

		// 2 lives: three more at most
		press(dialog, "incr", "incr", "incr");
		assertTrue(onGl(() -> findLabel(dialog, "Full lives is 5.") != null && findLabel(dialog, "600") != null));
		// Back to 2 and buy: 2 + 2 = 4 lives, and 500 − 400 = 100 coins.
		press(dialog, "decr", "buy");
		assertEquals("4 100", onGl(() -> BoosterManager.getInstance().getLife() + " " + BoosterManager.getInstance().getCoins()));
		// The top bar labels show the new values as well.
		assertEquals("4 100", onGl(() -> ((Label) map.topBag.findActor("myLivesLabel")).getText() + " "
				+ ((Label) map.topBag.findActor("myCoinsLabel")).getText()));

		// one more costs 200
		press(dialog, "decr", "buy");
		assertTrue(onGl(() -> Arrays.stream(dialog.getChildren().toArray()).anyMatch(a -> a instanceof CoinBuyDialog) && findLabel(dialog, "Coins is not enough!") != null));
		assertEquals("4 100", onGl(() -> BoosterManager.getInstance().getLife() + " " + BoosterManager.getInstance().getCoins()));

		// with lives full, buying again is refused
		onGl(() -> {
			// The coin shop is taken off the dialog and coins set to 400 before buying again.
			Arrays.stream(dialog.getChildren().toArray()).filter(a -> a instanceof CoinBuyDialog).forEach(a -> a.remove());
			BoosterManager.getInstance().setCoins(400);
			return null;
		});
		// The first buy gives 4 + 1 = 5 lives for 200, leaving 200; the second is refused at full
		// lives, so 200 stays.
		press(dialog, "buy", "buy");
		assertEquals("5 200", onGl(() -> BoosterManager.getInstance().getLife() + " " + BoosterManager.getInstance().getCoins()));
	}

	static void press(BuyHeartDialog dialog, String... buttons) throws Exception {
		for (String name : buttons) {
			onGl(() -> { click(dialog.findActor(name)); return null; });
		}
	}
}
