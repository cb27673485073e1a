/*
 * Signs in from the profile dialog and fills the in-memory server with results for the local
 * player and a rival. It then reopens the dialog to check the name, passed levels, score and rank
 * it shows, and checks the text and image that share hands out. It ends by logging out.
 * openProfileAndPick gives every step the same path: map, settings menu, profile item, then a
 * button of the dialog.
 */
package com.elnevex.match3.screens;

import static com.elnevex.match3.GameHarness.click;
import static com.elnevex.match3.GameHarness.findLabel;
import static com.elnevex.match3.GameHarness.onGl;
import static com.elnevex.match3.GameHarness.still;
import static com.elnevex.match3.GameHarness.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.elnevex.match3.GameHarness;
import com.elnevex.match3.MainGame;
import com.elnevex.match3.core.level.view.ProfileDialog;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.socialize.BmobHelper;
import com.lorrolix.common.socialize.OnlineUser;
import com.lorrolix.common.socialize.SocializeSession;
import com.lorrolix.common.socialize.entity.LevelData;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.nio.file.Files;

class ProfileDialogTest {

	/**
	 * Only the level and score are set; objectId stays null, so submitLevelData gives the record
	 * one.
	 */
	static LevelData result(int level, int score) {
		LevelData data = new LevelData();
		data.setLevel(level);
		data.setScore(score);
		return data;
	}

	/** Opens the profile from the map's settings panel and touches one of its buttons. */
	static Group openProfileAndPick(MainGame game, String button) throws Exception {
		// Each call starts on the map: the settings menu is opened first, then profile, and the
		// dialog must be the top child of buttonGroup with the wanted button ready before it is
		// clicked.
		until(() -> game.getScreen() == game.levelScreen && still(game.levelScreen.settingsPanel), 20000);
		onGl(() -> { click(game.levelScreen.settingsPanel.findActor("menu")); return null; });
		until(() -> still(game.levelScreen.settingsPanel.findActor("profile")), 20000);
		onGl(() -> { click(game.levelScreen.settingsPanel.findActor("profile")); return null; });
		until(() -> game.levelScreen.buttonGroup.getChildren().peek() instanceof ProfileDialog
				&& still(((Group) game.levelScreen.buttonGroup.getChildren().peek()).findActor(button)), 20000);
		// The dialog is returned so the caller can read its labels after the click.
		Group dialog = onGl(() -> (Group) game.levelScreen.buttonGroup.getChildren().peek());
		onGl(() -> { click(dialog.findActor(button)); return null; });
		return dialog;
	}

	@Test
	void loginShowsNameLevelsScoreRankThenShareAndLogout() throws Exception {
		MainGame game = GameHarness.startGame();
		until(() -> game.getScreen() == game.menuScreen && still(game.menuScreen.playButton), 30000);
		onGl(() -> { click(game.menuScreen.playButton); return null; });
		openProfileAndPick(game, "loginWithFacebook");
		// Login must be finished before the submitLevelData calls below, which read the session
		// user.
		until(() -> SocializeSession.instance.isLoggedIn() && game.getScreen() == game.levelScreen, 20000);

		OnlineUser rival = new OnlineUser();
		rival.setObjectId("rival");
		// The rival has no display name and, with 5000 on level 1, ranks above the local player.
		BmobHelper.updateUserInfo(rival, null);
		BmobHelper.submitLevelData("rival", result(1, 5000), null);
		// Local totals are 1000 + 500 = 1500 for the score and 2 for the highest level; behind the
		// rival's 5000 that is rank 2, hence "Player 2 1500 2".
		SocializeSession.instance.submitLevelData(result(1, 1000), null);
		SocializeSession.instance.submitLevelData(result(2, 500), null);
		String[] shared = new String[2];
		// The share service is replaced so the text and image path are captured here; it must be
		// set before share is clicked.
		LorroLix.shareService = (text, path) -> { shared[0] = text; shared[1] = path; };
		Group dialog = openProfileAndPick(game, "share");
		assertEquals("Player 2 1500 2", onGl(() -> String.join(" ", ((com.badlogic.gdx.scenes.scene2d.ui.Label) dialog.findActor("myName")).getText(),
				((com.badlogic.gdx.scenes.scene2d.ui.Label) dialog.findActor("passLevelsLabel")).getText(),
				((com.badlogic.gdx.scenes.scene2d.ui.Label) dialog.findActor("myScoreLabel")).getText(),
				((com.badlogic.gdx.scenes.scene2d.ui.Label) dialog.findActor("myRankLabel")).getText())));
		File jpg = new File(shared[1]);
		byte[] head = Files.readAllBytes(jpg.toPath());
		// Both screenshot files are deleted before the check, so a failed assertion leaves no
		// files behind.
		new File(shared[1].replace("screenShot", "orgScreenShot").replace(".jpg", ".png")).delete();
		jpg.delete();
		// The & 0xff turns the signed byte into 0..255: byte -1 gives "ff" instead of "ffffffff".
		// FF D8 opens every JPEG file, so the check shows a JPEG was written.
		assertEquals("I am playing this match-3 game. Come and play with me! ffd8",
				shared[0] + " " + Integer.toHexString(head[0] & 0xff) + Integer.toHexString(head[1] & 0xff));

		onGl(() -> { click(dialog.findActor("logout")); return null; });
		// Logout takes the game back to the menu, and only then is the session checked.
		until(() -> game.getScreen() == game.menuScreen, 20000);
		assertFalse(SocializeSession.instance.isLoggedIn());
	}
}
