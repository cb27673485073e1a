/*
 * Opens the coin shop from the level map's top bar and checks two ways to get coins. The buy
 * button fails and leaves the coins unchanged. Watching an ad adds 100 coins, updates the top bar
 * label and shows a success message. The starting balance is read from BoosterManager rather than
 * fixed, so the checks hold for any balance.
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
import com.elnevex.match3.core.dialog.CoinBuyDialog;
import com.elnevex.match3.core.utils.BoosterManager;
import org.junit.jupiter.api.Test;

class CoinShopTest {

	@Test
	void unpaidPackFailsAndAnAdGivesAHundredCoins() throws Exception {
		MainGame game = GameHarness.startGame();
		LevelSelectScreen map = game.levelScreen;
		until(() -> game.getScreen() == game.menuScreen && still(game.menuScreen.playButton), 30000);
		onGl(() -> { click(game.menuScreen.playButton); return null; });
		until(() -> game.getScreen() == map && still(map.topBag), 20000);
		onGl(() -> { click(map.topBag.findActor("addCoins")); return null; });
		CoinBuyDialog shop = (CoinBuyDialog) onGl(() -> map.buttonGroup.getChildren().peek());
		// Buttons are clicked only once the shop's close button has stopped sliding in.
		until(() -> still(shop.findActor("close")), 5000);
		int coins = onGl(() -> BoosterManager.getInstance().getCoins());

		onGl(() -> { click(shop.findActor("buy")); return null; });
		// Polled, since the failure message can appear on a later frame than the click.
		until(() -> findLabel(shop, "Buy Failure!") != null, 5000);
		assertEquals(coins, (int) onGl(() -> BoosterManager.getInstance().getCoins()));

		onGl(() -> { click(shop.findActor("watchAd")); return null; });
		// Both the stored coins and the top bar label have to reach coins + 100 within 10 s;
		// polled because the reward can land on a later frame.
		until(() -> BoosterManager.getInstance().getCoins() == coins + 100
				&& ((Label) map.topBag.findActor("myCoinsLabel")).textEquals("" + (coins + 100)), 10000);
		assertTrue(onGl(() -> findLabel(shop, "Success get 100 coins!") != null));
	}
}
