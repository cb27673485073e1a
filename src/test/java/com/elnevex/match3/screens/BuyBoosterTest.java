/*
 * Opens level 8 with 700 coins and buys boosters through the footer buttons. Two scissors boosters
 * cost 600, leaving 100 coins. A +5 moves booster then costs more than the 100 coins left, so a
 * shortage message appears, and its OK opens the coin shop. open is shared by both purchases: it
 * clicks a button with no stock and waits until the dialog has slid in.
 */
package com.elnevex.match3.screens;

import static com.elnevex.match3.GameHarness.click;
import static com.elnevex.match3.GameHarness.findLabel;
import static com.elnevex.match3.GameHarness.onGl;
import static com.elnevex.match3.GameHarness.still;
import static com.elnevex.match3.GameHarness.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.elnevex.match3.core.PassConditionPanel;
import com.elnevex.match3.core.dialog.BoosterBuyDialog;
import com.elnevex.match3.core.dialog.CoinBuyDialog;
import com.elnevex.match3.core.dialog.SimpleDialog;
import com.elnevex.match3.core.enums.BoosterType;
import com.elnevex.match3.core.utils.BoosterManager;
import com.lorrolix.common.socialize.entity.LevelData;
import org.junit.jupiter.api.Test;

class BuyBoosterTest {

	@Test
	void boostersForCoinsElseAMessageAndTheCoinShop() throws Exception {
		LevelPlay.start();
		onGl(() -> {
			for (int i = 1; i <= 7; i++) {
				LevelData record = new LevelData();
				record.setLevel(i);
				record.setScore(1);
				BoosterManager.getInstance().saveLevelData(record);
			}
			BoosterManager.getInstance().setCoins(700);
			return null;
		});
		PassConditionPanel panel = LevelPlay.open(8);
		Stage stage = onGl(() -> panel.footer.getButton(BoosterType.removeOne).getStage());

		// scissors at 300: two of them
		BoosterBuyDialog dialog = open(stage, panel.footer.getButton(BoosterType.removeOne));
		// incr raises the count from 1 to 2, then buy pays 2 × 300 = 600, leaving 100.
		onGl(() -> { click(dialog.findActor("incr")); click(dialog.findActor("buy")); return null; });
		assertEquals("100 2", onGl(() -> BoosterManager.getInstance().getCoins() + " "
				+ BoosterManager.getInstance().getBoosterCount(BoosterType.removeOne)));
		// the message stays, but leaves the touches under it to the board
		Label success = onGl(() -> findLabel(stage.getRoot(), "Buy success!"));
		// The dialog has closed, and a touchable-only hit at the message's centre does not return
		// the label, so touches pass through to the board.
		assertTrue(onGl(() -> dialog.getParent() == null && success != null
				&& stage.hit(success.getX() + success.getWidth() / 2, success.getY() + success.getHeight() / 2, true) != success));

		// 100 coins do not buy +5 moves (300)
		BoosterBuyDialog more = open(stage, panel.footer.getButton(BoosterType.addMoves));
		onGl(() -> { click(more.findActor("buy")); return null; });
		// The shortage message opens as the newest child of the buy dialog itself.
		SimpleDialog info = (SimpleDialog) onGl(() -> more.getChildren().peek());
		assertTrue(onGl(() -> findLabel(info, "Your gold shortage!") != null));
		// OK is clicked only after it has finished sliding in.
		until(() -> still(info.findActor("ok")), 5000);
		onGl(() -> { click(info.findActor("ok")); return null; });
		until(() -> more.getChildren().peek() instanceof CoinBuyDialog, 5000);
		// Nothing was spent: still 100 coins and no +5 moves boosters.
		assertEquals("100 0", onGl(() -> BoosterManager.getInstance().getCoins() + " "
				+ BoosterManager.getInstance().getBoosterCount(BoosterType.addMoves)));
	}

	/** Touches a booster button with none left and returns the buy dialog once it has slid in. */
	static BoosterBuyDialog open(Stage stage, com.badlogic.gdx.scenes.scene2d.Actor button) throws Exception {
		// Right after the click, the stage's last child is the new dialog.
		onGl(() -> { click(button); return null; });
		BoosterBuyDialog dialog = (BoosterBuyDialog) onGl(() -> stage.getRoot().getChildren().peek());
		// Waiting on the close button lets the slide-in end before any button is clicked.
		until(() -> still(dialog.findActor("close")), 5000);
		return dialog;
	}
}
