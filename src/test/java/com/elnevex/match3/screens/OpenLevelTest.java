/*
 * Runs the whole game from the menu to the level map, opens the start dialog of level 1 and checks
 * what its play button does with no lives and then with lives. Player state is set through the
 * BoosterManager singleton inside onGl just before the click that reads it. Each screen or dialog
 * change is awaited with until before the next step touches it.
 */
package com.elnevex.match3.screens;

import static com.elnevex.match3.GameHarness.click;
import static com.elnevex.match3.GameHarness.findLabel;
import static com.elnevex.match3.GameHarness.onGl;
import static com.elnevex.match3.GameHarness.still;
import static com.elnevex.match3.GameHarness.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.elnevex.match3.GameHarness;
import com.elnevex.match3.MainGame;
import com.elnevex.match3.core.dialog.BuyHeartDialog;
import com.elnevex.match3.core.dialog.PassConditionDialog;
import com.elnevex.match3.core.level.view.PassConditionBar;
import com.elnevex.match3.core.utils.BoosterManager;
import com.lorrolix.common.socialize.entity.LevelData;
import org.junit.jupiter.api.Test;

class OpenLevelTest {

	@Test
	void badgeDialogPlayUsesALifeOrOffersLives() throws Exception {
		MainGame game = GameHarness.startGame();
		LevelSelectScreen map = game.levelScreen;
		until(() -> game.getScreen() == game.menuScreen && still(game.menuScreen.playButton), 30000);
		onGl(() -> {
			// The result is saved for level 1 before the map opens, so the dialog has a score and
			// two stars to show; the star checks below depend on starNum 2.
			LevelData won = new LevelData();
			won.setLevel(1);
			won.setScore(900);
			won.setStarNum(2);
			BoosterManager.getInstance().saveLevelData(won);
			click(game.menuScreen.playButton);
			return null;
		});
		until(() -> game.getScreen() == map && still(map.levelActors.get(119)), 20000);
		onGl(() -> {
			// After five consumeLife calls the player has no life to spend, which is what the
			// check after the first play expects.
			for (int i = 0; i < 5; i++) {
				BoosterManager.getInstance().consumeLife();
			}
			click(map.levelActors.get(119));
			return null;
		});
		until(() -> map.buttonGroup.getChildren().peek() instanceof PassConditionDialog, 5000);
		PassConditionDialog dialog = (PassConditionDialog) onGl(() -> map.buttonGroup.getChildren().peek());
		until(() -> still(dialog.findActor("play")), 5000);
		assertTrue(onGl(() -> findLabel(dialog, "Level 1") != null && dialog.findActor("star2").isVisible()
				&& !dialog.findActor("star3").isVisible()));
		Group targets = onGl(() -> (Group) ((Group) dialog.findActor("targetGroup")).getChildren().peek());
		assertTrue(onGl(() -> targets instanceof PassConditionBar && targets.hasChildren()));

		// no life left: the buy-lives dialog opens over it
		onGl(() -> { click(dialog.findActor("play")); return null; });
		// The lives shop opens as a child of the level dialog, not of buttonGroup, and the screen
		// stays on the map.
		assertTrue(onGl(() -> dialog.getChildren().peek() instanceof BuyHeartDialog && game.getScreen() == map));

		BuyHeartDialog buy = (BuyHeartDialog) onGl(() -> dialog.getChildren().peek());
		until(() -> still(buy.findActor("close")), 5000);
		// Lives are set back to 5 right after closing, so the second play has one to spend: 5
		// becomes 4 in the final check.
		onGl(() -> { click(buy.findActor("close")); BoosterManager.getInstance().setLife(5); return null; });
		// The shop must be gone before play is touched again.
		until(() -> buy.getParent() == null, 5000);
		onGl(() -> { click(dialog.findActor("play")); return null; });
		until(() -> game.getScreen() == game.gameScreen && game.gameScreen.controller != null, 30000);
		// The first number is the level id the game screen started; the second is the life count
		// after that start.
		assertEquals("1 4", onGl(() -> game.gameScreen.controller.level.levelId + " " + BoosterManager.getInstance().getLife()));
	}
}
