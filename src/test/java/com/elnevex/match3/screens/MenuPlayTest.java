/*
 * Starts the game, waits for the menu with its Play button at rest, clicks it and checks that the
 * level map holds 120 level actors.
 */
package com.elnevex.match3.screens;

import static com.elnevex.match3.GameHarness.click;
import static com.elnevex.match3.GameHarness.onGl;
import static com.elnevex.match3.GameHarness.still;
import static com.elnevex.match3.GameHarness.until;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.elnevex.match3.GameHarness;
import com.elnevex.match3.MainGame;
import org.junit.jupiter.api.Test;

class MenuPlayTest {

	@Test
	void playLeadsToTheLevelMap() throws Exception {
		MainGame game = GameHarness.startGame();
		// still keeps the click from landing while the button is still moving.
		until(() -> game.getScreen() == game.menuScreen && still(game.menuScreen.playButton), 30000);
		onGl(() -> {
			click(game.menuScreen.playButton);
			return null;
		});
		until(() -> game.getScreen() == game.levelScreen, 20000);
		assertEquals(120, (int) onGl(() -> game.levelScreen.levelActors.size()));
	}
}
