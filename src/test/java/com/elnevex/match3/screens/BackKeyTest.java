/*
 * Drives the back key through three screens. On the game screen ESCAPE toggles pause, and on the
 * level map it returns to the menu. On the menu it opens an exit prompt whose first button ends
 * the application, seen when the render thread stops.
 */
package com.elnevex.match3.screens;

import static com.elnevex.match3.GameHarness.click;
import static com.elnevex.match3.GameHarness.key;
import static com.elnevex.match3.GameHarness.onGl;
import static com.elnevex.match3.GameHarness.still;
import static com.elnevex.match3.GameHarness.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.badlogic.gdx.Input.Keys;
import com.elnevex.match3.GameHarness;
import com.elnevex.match3.MainGame;
import com.elnevex.match3.core.level.hud.ExitPrompt;
import org.junit.jupiter.api.Test;

class BackKeyTest {

	@Test
	void backPausesTheGameLeavesTheMapAndQuitsFromTheMenu() throws Exception {
		MainGame game = GameHarness.startGame();
		// The play button is clicked only once it is visible and done sliding in, so the touch
		// lands on it.
		until(() -> game.getScreen() == game.menuScreen && still(game.menuScreen.playButton), 30000);
		onGl(() -> {
			click(game.menuScreen.playButton);
			return null;
		});
		until(() -> game.getScreen() == game.levelScreen, 20000);
		// Level 1 as its pass-condition dialog's Play opens it.
		onGl(() -> {
			game.gameScreen.setLevel(1);
			game.switchScreenWithPhase(game.gameScreen);
			return null;
		});
		until(() -> game.getScreen() == game.gameScreen, 20000);
		// Each press and the read of pauseState happen in the same onGl call, so no frame passes
		// between them: 1 after the first press, 0 after the second.
		assertEquals(1, (int) onGl(() -> { key(Keys.ESCAPE); return game.gameScreen.pauseState; }));
		assertEquals(0, (int) onGl(() -> { key(Keys.ESCAPE); return game.gameScreen.pauseState; }));

		onGl(() -> {
			game.switchScreenWithPhase(game.levelScreen);
			return null;
		});
		until(() -> game.getScreen() == game.levelScreen, 20000);
		onGl(() -> {
			key(Keys.ESCAPE);
			return null;
		});
		until(() -> game.getScreen() == game.menuScreen && still(game.menuScreen.playButton), 20000);
		ExitPrompt prompt = onGl(() -> {
			key(Keys.ESCAPE);
			// The prompt is the newest child of the menu stage's root.
			return (ExitPrompt) game.menuScreen.stage.getRoot().getChildren().peek();
		});
		// Found by the name gdx that GameHarness.start gives it, and taken before the exit so it
		// can still be joined.
		Thread loop = Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("gdx")).findFirst().get();
		onGl(() -> {
			click(prompt.getChildren().first());
			return null;
		});
		// Waits up to 20 s for the loop to end.
		loop.join(20000);
		assertFalse(loop.isAlive());
	}
}
