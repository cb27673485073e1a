/*
 * Opens level 13 with records saved for levels 1 to 12 and one +5 moves booster in stock, then
 * uses three boosters in turn. The +5 moves booster is used after an ad refill and the bomb on a
 * tile. A removal booster with none left opens the buy dialog. LevelPlay and LevelEndTest supply
 * opening, dragging, settling and running out of moves.
 */
package com.elnevex.match3.screens;

import static com.elnevex.match3.GameHarness.click;
import static com.elnevex.match3.GameHarness.onGl;
import static com.elnevex.match3.GameHarness.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorrolix.common.socialize.entity.LevelData;
import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.PassConditionPanel;
import com.elnevex.match3.core.dialog.BoosterBuyDialog;
import com.elnevex.match3.core.dialog.SupplyDialog;
import com.elnevex.match3.core.enums.BoosterType;
import com.elnevex.match3.core.utils.BoosterManager;
import org.junit.jupiter.api.Test;

class BoostersTest {

	@Test
	void addMovesAfterASupplyOfferBombAndBuyDialog() throws Exception {
		LevelPlay.start();
		onGl(() -> {
			for (int i = 1; i <= 12; i++) {
				LevelData record = new LevelData();
				record.setLevel(i);
				record.setScore(1);
				BoosterManager.getInstance().saveLevelData(record);
			}
			BoosterManager.getInstance().setBoosterCount(BoosterType.addMoves, 1);
			return null;
		});
		PassConditionPanel panel = LevelPlay.open(13);
		GameBoard board = panel.level;
		// out of moves, the supply dialog's ad gives 3; the booster still gives its own 5 after that
		LevelEndTest.lastMove(panel);
		LevelEndTest.tap(panel, SupplyDialog.class, "watchAdBtn");
		// The ad in the supply dialog brings the moves from 0 to 3.
		until(() -> board.levelProgress.getLeftMoves() == 3, 10000);
		LevelPlay.settle();
		// moves is a fixed 3 so the lambdas below can capture it.
		int moves = 3;

		onGl(() -> { click(panel.footer.getButton(BoosterType.addMoves)); return null; });
		// 3 + 5 = 8 moves after the booster, and its stock drops from 1 to 0.
		until(() -> board.levelProgress.getLeftMoves() == moves + 5, 10000);
		until(() -> BoosterManager.getInstance().getBoosterCount(BoosterType.addMoves) == 0, 5000);

		// bomb (2 given at its unlock level): pick it, then touch a tile
		assertEquals(2, (int) onGl(() -> BoosterManager.getInstance().getBoosterCount(BoosterType.bomb)));
		onGl(() -> { click(panel.footer.getButton(BoosterType.bomb)); return null; });
		GameElement e = onGl(() -> board.cells[6][1]);
		LevelPlay.drag(e);
		// the booster is spent 0.1 s after the touch, on the board stage's clock
		until(() -> BoosterManager.getInstance().getBoosterCount(BoosterType.bomb) == 1, 10000);
		LevelPlay.settle();
		assertEquals(1, (int) onGl(() -> BoosterManager.getInstance().getBoosterCount(BoosterType.bomb)));
		// The bomb costs no move: still 8.
		assertEquals(moves + 5, (int) onGl(() -> board.levelProgress.getLeftMoves()));
		// The bar is 9 × 50 = 450 points, nine elements' worth at 50 each.
		assertTrue(onGl(() -> board.levelProgress.getCurrScore()) >= 9 * 50);

		// none left: the buy dialog opens
		onGl(() -> { click(panel.footer.getButton(BoosterType.removeOne)); return null; });
		// The dialog is the last child of the panel stage's root.
		assertTrue(onGl(() -> panel.stage.getRoot().getChildren().toArray()[panel.stage.getRoot().getChildren().size - 1] instanceof BoosterBuyDialog));
	}
}
