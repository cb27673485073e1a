/*
 * Checks the lottery dialog on the level map. When a pick is open it shows nine cards and an OK
 * time label. One pick pays the chosen card's value into the coins and the coin label, turns every
 * card face up and starts a 15-minute wait. Taps during the wait do nothing, and moving the saved
 * last lottery time back past 15 minutes opens a pick again.
 */
package com.elnevex.match3.screens;

import static com.elnevex.match3.GameHarness.click;
import static com.elnevex.match3.GameHarness.onGl;
import static com.elnevex.match3.GameHarness.still;
import static com.elnevex.match3.GameHarness.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.elnevex.match3.GameHarness;
import com.elnevex.match3.MainGame;
import com.elnevex.match3.core.dialog.LotteryDialog;
import com.elnevex.match3.core.utils.BoosterManager;
import com.elnevex.match3.core.utils.GameDataStore;
import org.junit.jupiter.api.Test;

class LotteryTest {

	@Test
	void onePickOfNineCardsEveryFifteenMinutes() throws Exception {
		MainGame game = GameHarness.startGame();
		LevelSelectScreen map = game.levelScreen;
		until(() -> game.getScreen() == game.menuScreen && still(game.menuScreen.playButton), 30000);
		onGl(() -> { click(game.menuScreen.playButton); return null; });
		until(() -> game.getScreen() == map && still(map.lotteryGroup.getChildren().peek()), 20000);
		LotteryDialog dialog = open(map);
		Group cards = onGl(() -> (Group) ((Group) dialog.findActor("contentGroup")).getChildren().peek());
		assertEquals(9, (int) onGl(() -> cards.getChildren().size));
		assertEquals("OK", onGl(() -> label(dialog, "timeLabel")));
		int coins = onGl(() -> BoosterManager.getInstance().getCoins());
		// Card 4's value is read before the pick so the coin rise can be matched exactly.
		int value = Integer.parseInt(onGl(() -> label((Group) cards.getChild(4), "numLabel")));

		// a second card in the same go is not taken
		onGl(() -> { click(cards.getChild(4)); click(cards.getChild(0)); return null; });
		// the picked card pays, then every card is face up and the next pick is 15 minutes away
		until(() -> BoosterManager.getInstance().getCoins() == coins + value
				&& label(map.topBag, "myCoinsLabel").equals("" + (coins + value)), 15000);
		// Right after a pick the countdown reads 14:ss or 15:ss, e.g. "14:59".
		assertTrue(onGl(() -> label(dialog, "timeLabel")).matches("1[45]:[0-5][0-9]"));
		for (int i = 0; i < 9; i++) {
			final int k = i;
			assertTrue(onGl(() -> ((Group) cards.getChild(k)).findActor("onGroup").isVisible()));
		}

		onGl(() -> { click(dialog.findActor("close")); return null; });
		until(() -> !dialog.isVisible(), 5000);
		LotteryDialog reopened = open(map);
		Group again = onGl(() -> (Group) ((Group) reopened.findActor("contentGroup")).getChildren().peek());
		onGl(() -> { click(again.getChild(2)); return null; });
		// No actions on the tapped card shows that the pick was refused.
		assertFalse(onGl(() -> again.getChild(2).hasActions()));
		assertEquals(coins + value, (int) onGl(() -> BoosterManager.getInstance().getCoins()));
		// 15 minutes on, a pick is open again
		onGl(() -> { GameDataStore.getInstance().saveLastLotteryTime(System.currentTimeMillis() - 900001); return null; });
		until(() -> label(reopened, "timeLabel").equals("OK"), 5000);
		onGl(() -> { click(again.getChild(2)); return null; });
		assertTrue(onGl(() -> again.getChild(2).hasActions()));
	}

	/** Touches the lottery icon and returns the dialog once it has popped on. */
	static LotteryDialog open(LevelSelectScreen map) throws Exception {
		onGl(() -> { click(map.lotteryGroup.getChildren().peek()); return null; });
		LotteryDialog dialog = (LotteryDialog) onGl(() -> map.buttonGroup.getChildren().peek());
		until(() -> still(dialog.findActor("close")), 5000);
		return dialog;
	}

	/**
	 * Text of the named Label in the group; a non-Label actor fails the cast and a missing one
	 * fails on getText.
	 */
	static String label(Group group, String name) {
		return ((Label) group.findActor(name)).getText().toString();
	}
}
