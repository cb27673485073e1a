/*
 * Starts the game and checks that the logo and loading screens were shown on the way to the menu,
 * which ends up holding its play actor.
 */
package com.elnevex.match3.screens;

import static com.elnevex.match3.GameHarness.onGl;
import static com.elnevex.match3.GameHarness.until;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnevex.match3.GameHarness;
import com.elnevex.match3.MainGame;
import org.junit.jupiter.api.Test;

class StartTest {

	@Test
	void logoAndLoadingLeadToTheMenu() throws Exception {
		MainGame game = GameHarness.startGame();
		until(() -> game.getScreen() == game.menuScreen, 30000);
		// each screen builds its stage when it is first shown
		assertTrue(onGl(() -> game.logoScreen.stage != null && game.loadingScreen.stage != null));
		// The play actor may appear after the menu becomes current, so it is waited for rather
		// than asserted at once.
		until(() -> game.menuScreen.stage.getRoot().findActor("play") != null, 10000);
	}
}
