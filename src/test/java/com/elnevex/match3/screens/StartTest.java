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
		assertTrue(onGl(() -> game.getScreen() == game.logoScreen || game.getScreen() == game.loadingScreen));
		until(() -> game.getScreen() == game.loadingScreen, 20000);
		until(() -> game.getScreen() == game.menuScreen, 30000);
		until(() -> game.menuScreen.stage.getRoot().findActor("play") != null, 10000);
	}
}
