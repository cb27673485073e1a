/*
 * Checks the level map's badges, current-level marker and scroll position. A fresh game shows
 * level 1 as current and level 2 with the unlock image among 120 badges. Saving levels 1 to 20 as
 * passed and requesting the next-level animation for 21 brings the map back with the level 21
 * dialog on top. badge reads a badge by comparing each child image's region with named atlas
 * regions.
 */
package com.elnevex.match3.screens;

import static com.elnevex.match3.GameHarness.click;
import static com.elnevex.match3.GameHarness.findLabel;
import static com.elnevex.match3.GameHarness.onGl;
import static com.elnevex.match3.GameHarness.still;
import static com.elnevex.match3.GameHarness.until;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.elnevex.match3.GameHarness;
import com.elnevex.match3.MainGame;
import com.elnevex.match3.core.dialog.PassConditionDialog;
import com.elnevex.match3.core.utils.BoosterManager;
import com.lorrolix.common.socialize.entity.LevelData;
import com.lorrolix.common.utils.ActorUtils;
import org.junit.jupiter.api.Test;

class LevelMapTest {

	/** The badge's state and its lit stars, e.g. "hasPass 2". */
	static String badge(LevelSelectScreen map, int level) {
		// levelActors run from level 120 down, so level 1 sits at index 119 and level 120 at index
		// 0.
		Group badge = (Group) map.levelActors.get(120 - level);
		String state = "?";
		int stars = 0;
		for (Actor a : badge.getChildren()) {
			for (String name : new String[] {"level/unlock", "level/current", "level/hasPass", "commons/starOn"}) {
				if (a instanceof Image && ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() == ActorUtils.getRegion(name)) {
					// substring(6) drops the six-character "level/" prefix, leaving e.g.
					// "hasPass"; each starOn image adds one star.
					if (name.endsWith("starOn")) stars++; else state = name.substring(6);
				}
			}
		}
		return state + " " + stars;
	}

	@Test
	void badgesMarkerScrollAndNextLevelReveal() throws Exception {
		MainGame game = GameHarness.startGame();
		LevelSelectScreen map = game.levelScreen;
		until(() -> game.getScreen() == game.menuScreen && still(game.menuScreen.playButton), 30000);
		onGl(() -> { click(game.menuScreen.playButton); return null; });
		until(() -> game.getScreen() == map, 20000);
		// Level 1 shows current with 0 stars and level 2 the unlock image, and all 120 badges
		// exist.
		assertEquals("current 0 unlock 0 120", onGl(() -> badge(map, 1) + " " + badge(map, 2) + " " + map.levelActors.size()));
		assertEquals(map.levelPositions.get(1).x, (float) onGl(() -> map.currentMarker.getX()));

		// Levels 1-20 passed, 20 for the first time, then Next of its success dialog.
		onGl(() -> {
			for (int i = 1; i <= 20; i++) {
				LevelData data = new LevelData();
				data.setLevel(i);
				data.setScore(1000);
				// Level 20 gets 2 stars and the others 3, so its badge can be told apart.
				data.setStarNum(i == 20 ? 2 : 3);
				BoosterManager.getInstance().saveLevelData(data);
			}
			map.setSelectedLevel(21);
			map.requestNextLevelAnimation();
			game.switchScreenWithPhase(map);
			return null;
		});
		until(() -> game.getScreen() == map && map.buttonGroup.getChildren().peek() instanceof PassConditionDialog
				&& findLabel(map.buttonGroup, "Level 21") != null, 20000);
		assertEquals("hasPass 2 current 0 unlock 0", onGl(() -> badge(map, 20) + " " + badge(map, 21) + " " + badge(map, 22)));
		assertEquals(map.levelPositions.get(21).x, (float) onGl(() -> map.currentMarker.getX()));
		// ScrollPane counts from the top; the window's bottom edge is half a screen less 50 below level 21.
		assertEquals(map.levelPositions.get(21).y - 640 + 50,
				(float) onGl(() -> map.mapScrollPane.getMaxY() - map.mapScrollPane.getScrollY()), 1);
	}
}
