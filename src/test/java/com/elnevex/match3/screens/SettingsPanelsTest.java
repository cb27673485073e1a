/*
 * Works the settings panel on the map, then the one in a game, checking the music and sound flags
 * in preferences and that a double tap on profile opens one dialog. It also checks that exit leads
 * to the menu from the map, and back to the map from the game. pick opens a panel and touches one
 * item. Items on a panel that is already open are clicked directly.
 */
package com.elnevex.match3.screens;

import static com.elnevex.match3.GameHarness.click;
import static com.elnevex.match3.GameHarness.findLabel;
import static com.elnevex.match3.GameHarness.onGl;
import static com.elnevex.match3.GameHarness.still;
import static com.elnevex.match3.GameHarness.until;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.elnevex.match3.GameHarness;
import com.elnevex.match3.MainGame;
import com.elnevex.match3.core.level.view.GameSettingsPanel;
import com.elnevex.match3.core.level.view.ProfileDialog;
import com.lorrolix.common.GameConfig;
import org.junit.jupiter.api.Test;

import java.util.Arrays;

class SettingsPanelsTest {

	/** Opens the panel with its menu button, waits for the item, and touches it. */
	static void pick(Group panel, String item) throws Exception {
		onGl(() -> { click(panel.findActor("menu")); return null; });
		until(() -> still(panel.findActor(item)), 20000);
		onGl(() -> { click(panel.findActor(item)); return null; });
	}

	@Test
	void musicSoundProfileAndExitOnTheMapAndInTheGame() throws Exception {
		MainGame game = GameHarness.startGame();
		until(() -> game.getScreen() == game.menuScreen && still(game.menuScreen.playButton), 30000);
		onGl(() -> { click(game.menuScreen.playButton); return null; });
		until(() -> game.getScreen() == game.levelScreen && still(game.levelScreen.settingsPanel), 20000);
		Group map = game.levelScreen.settingsPanel;
		// This Preferences object is fetched once and read after each click; the checks rely on
		// the game writing to the same named store.
		Preferences settings = onGl(() -> Gdx.app.getPreferences(GameConfig.gameName + "_gameSetting"));
		// Touching musicOn turns music off. The panel stays open, so soundOn and musicOff are then
		// clicked without pick, giving false false and then true false.
		pick(map, "musicOn");
		onGl(() -> { click(map.findActor("soundOn")); return null; });
		assertEquals("false false", onGl(() -> settings.getBoolean("music") + " " + settings.getBoolean("sound")));
		onGl(() -> { click(map.findActor("musicOff")); return null; });
		assertEquals("true false", onGl(() -> settings.getBoolean("music") + " " + settings.getBoolean("sound")));
		onGl(() -> { click(map.findActor("profile")); click(map.findActor("profile")); return null; }); // a second tap while it retracts
		until(() -> game.levelScreen.buttonGroup.getChildren().peek() instanceof ProfileDialog, 20000);
		// Two taps must leave exactly one ProfileDialog in buttonGroup.
		assertEquals(1, (long) onGl(() -> Arrays.stream(game.levelScreen.buttonGroup.getChildren().toArray()).filter(ProfileDialog.class::isInstance).count()));
		// The dialog is removed directly so the next pick works on the map panel with nothing over
		// it.
		onGl(() -> { game.levelScreen.buttonGroup.getChildren().peek().remove(); return null; });
		pick(map, "exit");
		until(() -> game.getScreen() == game.menuScreen && still(game.menuScreen.playButton), 20000);

		onGl(() -> {
			// The game screen is entered straight from the menu, with level 1 set before the
			// switch.
			game.gameScreen.setLevel(1);
			game.switchScreenWithPhase(game.gameScreen);
			return null;
		});
		until(() -> game.getScreen() == game.gameScreen, 20000);
		GameSettingsPanel panel = onGl(() -> {
			// The in-game panel is found by type among the stage's top-level actors.
			for (Actor a : game.gameScreen.stage.getActors()) if (a instanceof GameSettingsPanel) return (GameSettingsPanel) a;
			return null;
		});
		pick(panel, "soundOff");
		// soundOff turns sound back on after the map left it false.
		assertEquals(true, onGl(() -> settings.getBoolean("sound")));
		onGl(() -> { click(panel.findActor("menu")); click(panel.findActor("menu")); return null; }); // closed and reopened at once
		until(() -> still(panel.findActor("exit")), 20000);
		onGl(() -> { click(panel.findActor("exit")); return null; });
		// Exit in the game shows a view with a "Levels" label, and touching it leads to the map.
		until(() -> still(findLabel(game.gameScreen.stage.getRoot(), "Levels")), 20000);
		onGl(() -> { click(findLabel(game.gameScreen.stage.getRoot(), "Levels")); return null; });
		until(() -> game.getScreen() == game.levelScreen, 20000);
	}
}
