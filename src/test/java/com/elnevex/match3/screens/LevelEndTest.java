/*
 * Plays level 1 into its end states. A last move raises the supply dialog, whose ad button adds
 * moves. Closing it instead leads to failure, and retry then play restart the level. Collecting
 * ten A elements wins it with stars and 100 coins. Dialogs are found among the pass-condition
 * panel's root children by class, and taps wait out each dialog's pop-on.
 */
package com.elnevex.match3.screens;

import static com.elnevex.match3.GameHarness.click;
import static com.elnevex.match3.GameHarness.onGl;
import static com.elnevex.match3.GameHarness.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.PassConditionPanel;
import com.elnevex.match3.core.dialog.FailureDialog;
import com.elnevex.match3.core.dialog.PassConditionDialog;
import com.elnevex.match3.core.dialog.SuccessDialog;
import com.elnevex.match3.core.dialog.SupplyDialog;
import com.elnevex.match3.core.utils.BoosterManager;
import org.junit.jupiter.api.Test;

import java.util.List;

class LevelEndTest {

	/**
	 * Gives the first root child that is an instance of type, or null while none is shown.
	 */
	static Group dialog(PassConditionPanel p, Class<?> type) {
		for (Actor a : p.stage.getRoot().getChildren()) {
			if (type.isInstance(a)) {
				return (Group) a;
			}
		}
		return null;
	}

	/**
	 * The fixed sleep after the dialog appears covers its pop-on; the close click made during the
	 * pop-on further down shows a click then has no effect.
	 */
	static void tap(PassConditionPanel p, Class<?> type, String button) throws Exception {
		until(() -> dialog(p, type) != null, 20000);
		Thread.sleep(1500); // it pops on first
		onGl(() -> { click(dialog(p, type).findActor(button)); return null; });
	}

	/**
	 * With one move left, any 3-chain uses up the last move and starts the end-of-moves flow.
	 */
	static void lastMove(PassConditionPanel p) throws Exception {
		onGl(() -> { p.level.levelProgress.setLeftMoves(1); return null; });
		LevelPlay.drag(LevelPlay.chain(3, null).toArray(new GameElement[0]));
	}

	@Test
	void outOfMovesOffersMovesThenFailsAndTargetsMetSucceed() throws Exception {
		PassConditionPanel panel = LevelPlay.open(1);
		lastMove(panel);
		until(() -> dialog(panel, SupplyDialog.class) != null, 20000);
		onGl(() -> { click(dialog(panel, SupplyDialog.class).findActor("close")); return null; }); // while it pops on: no effect
		tap(panel, SupplyDialog.class, "watchAdBtn");
		// The ad raises the moves left from 0 to 3.
		until(() -> panel.level.levelProgress.getLeftMoves() == 3, 10000);
		LevelPlay.settle();

		lastMove(panel);
		tap(panel, SupplyDialog.class, "close");
		tap(panel, FailureDialog.class, "retry");
		tap(panel, PassConditionDialog.class, "play");
		// Retry builds a new controller, so a controller other than panel plus an idle board marks
		// the restarted level.
		until(() -> LevelPlay.game.gameScreen.controller != panel && LevelPlay.game.gameScreen.board.idle, 30000);

		PassConditionPanel again = LevelPlay.game.gameScreen.controller;
		GameBoard board = again.level;
		int coins = onGl(() -> BoosterManager.getInstance().getCoins());
		// Prefers a chain of A; when none exists any chain stirs the board so more A can fall in.
		while (onGl(() -> board.levelProgress.getCollectCount("A")) < 10) {
			List<GameElement> chain = LevelPlay.chain(3, "A");
			LevelPlay.drag((chain != null ? chain : LevelPlay.chain(3, null)).toArray(new GameElement[0]));
			LevelPlay.settle();
		}
		until(() -> dialog(again, SuccessDialog.class) != null, 60000);
		assertEquals(0, (int) onGl(() -> board.levelProgress.getLeftMoves()));
		assertTrue(onGl(() -> BoosterManager.getInstance().getLevelData(1).getStarNum()) >= 1);
		until(() -> BoosterManager.getInstance().getCoins() == coins + 100, 20000);
		tap(again, SuccessDialog.class, "next");
		until(() -> LevelPlay.game.getScreen() == LevelPlay.game.levelScreen, 20000);
	}
}
