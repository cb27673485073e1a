/*
 * Checks level help and the rating prompt on the one game LevelPlay keeps. Level 1's helper sits
 * in the board group until it leaves the stage, and level 2 has none. On levels 10, 20 and 30 a
 * rate popup appears or not by the rated count BoosterManager holds, and that count carries across
 * the opens. Gdx.net is wrapped in a proxy so the rate button's openURI is recorded rather than
 * performed.
 */
package com.elnevex.match3.screens;

import static com.elnevex.match3.GameHarness.frames;
import static com.elnevex.match3.GameHarness.onGl;
import static com.elnevex.match3.GameHarness.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elnevex.match3.GameHarness;
import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.level.dialog.RatePopup;
import com.elnevex.match3.core.utils.BoosterManager;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

class HelpRateTest {

	/**
	 * Scans the game screen stage's top-level actors for the first RatePopup, giving null when
	 * none is shown; callers reach it on the GL thread through onGl.
	 */
	static RatePopup ratePopup() {
		for (Actor a : LevelPlay.game.gameScreen.stage.getActors()) {
			if (a instanceof RatePopup) {
				return (RatePopup) a;
			}
		}
		return null;
	}

	@Test
	void helpOnItsLevelsAndARatePromptOnEveryTenthUntilRated() throws Exception {
		// level 1 shows its help over the board, which goes away by itself; level 2 has none
		GameBoard board = LevelPlay.open(1).level;
		assertSame(LevelPlay.game.gameScreen.controller.boardStage.boardGroup, onGl(() -> board.helper.getParent()));
		until(() -> board.helper.getStage() == null, 10000);
		assertNull(LevelPlay.open(2).level.helper);

		// level 10 asks for a rating; Close only closes it
		LevelPlay.open(10);
		onGl(() -> { GameHarness.click(ratePopup().findActor("close")); return null; });
		assertNull(onGl(HelpRateTest::ratePopup));
		assertEquals(0, BoosterManager.getInstance().getRatedCount());

		// level 20 asks again; Rate opens the rate page and marks the game rated, so level 30 does not ask
		List<Object> opened = new ArrayList<Object>();
		Net net = Gdx.net;
		// Every Net method but openURI is passed to the saved instance. openURI calls are recorded
		// in opened and answered with the true that add returns.
		Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[] {Net.class},
				(proxy, method, args) -> method.getName().equals("openURI") ? opened.add(args[0]) : method.invoke(net, args));
		LevelPlay.open(20);
		onGl(() -> { GameHarness.click(ratePopup().findActor("rate")); return null; });
		assertEquals(List.of("https://example.com/rate"), opened);
		assertEquals(1, BoosterManager.getInstance().getRatedCount());
		LevelPlay.open(30);
		frames(30);
		assertNull(onGl(HelpRateTest::ratePopup));
	}
}
