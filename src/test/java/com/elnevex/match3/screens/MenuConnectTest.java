/*
 * Checks the menu's Connect button. Offline it shows a network prompt, and a failed sign-in result
 * shows its message in red. Online it signs in and moves to the level map. The network state is
 * set through the network checker's connected flag, and the failure is fed straight into the
 * session's result callback.
 */
package com.elnevex.match3.screens;

import static com.elnevex.match3.GameHarness.click;
import static com.elnevex.match3.GameHarness.findLabel;
import static com.elnevex.match3.GameHarness.onGl;
import static com.elnevex.match3.GameHarness.still;
import static com.elnevex.match3.GameHarness.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.elnevex.match3.GameHarness;
import com.elnevex.match3.MainGame;
import com.lorrolix.common.AdResult;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.socialize.SocializeSession;
import com.lorrolix.common.stubs.StubNetworkChecker;
import org.junit.jupiter.api.Test;

class MenuConnectTest {

	@Test
	void connectSignsInOrSaysWhatWentWrong() throws Exception {
		MainGame game = GameHarness.startGame();
		MenuScreen menu = game.menuScreen;
		until(() -> game.getScreen() == menu && still(menu.connectButton), 30000);

		((StubNetworkChecker) LorroLix.networkChecker).connected = false;
		onGl(() -> {
			click(menu.connectButton);
			return null;
		});
		// The prompt is looked up in the same GL call as the click, with no wait between.
		assertTrue(onGl(() -> findLabel(menu.stage.getRoot(), "Please connect to the network first!") != null));
		onGl(() -> {
			click(menu.stage.getRoot().findActor("ok"));
			return null;
		});

		// The sign-in stand-in cannot fail: answer the menu as a failed sign-in would.
		onGl(() -> {
			SocializeSession.resultCallback.onResult(new AdResult(false, "Sign-in failed", null));
			return null;
		});
		until(() -> findLabel(menu.stage.getRoot(), "Sign-in failed") != null, 20000);
		assertEquals(Color.RED, onGl(() -> findLabel(menu.stage.getRoot(), "Sign-in failed").getStyle().fontColor));

		((StubNetworkChecker) LorroLix.networkChecker).connected = true;
		// With connected set back to true, the same button completes sign-in.
		onGl(() -> {
			click(menu.connectButton);
			return null;
		});
		until(() -> game.getScreen() == game.levelScreen, 20000);
		assertTrue(SocializeSession.instance.isLoggedIn());
	}
}
