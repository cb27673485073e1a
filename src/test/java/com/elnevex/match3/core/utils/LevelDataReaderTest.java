/*
 * Loads shipped level files through LevelDataReaderAgent once the game has reached the menu. It
 * checks a few levels field by field, then sweeps levels 1 to 120 for layout rules. Every read
 * runs inside onGl, on the render thread. Each sweep failure message carries the level number, so
 * a broken level file names itself.
 */
package com.elnevex.match3.core.utils;

import static com.elnevex.match3.GameHarness.onGl;
import static com.elnevex.match3.GameHarness.until;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnevex.match3.GameHarness;
import com.elnevex.match3.MainGame;
import com.elnevex.match3.core.entity.LevelDataDefinition;
import com.elnevex.match3.core.entity.PassCondition;
import com.elnevex.match3.core.enums.PassConditionType;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

class LevelDataReaderTest {

	@Test
	void shippedLevelsGiveWhatTheirFilesHoldAndAllLoad() throws Exception {
		MainGame game = GameHarness.startGame();
		// The menu screen showing marks the point after which level data is read.
		until(() -> game.getScreen() == game.menuScreen, 40000);

		// level 20: boss:30 hit by A and B, no barrier throws; rows are read from the bottom up
		LevelDataDefinition boss = onGl(() -> LevelDataReaderAgent.getLevelData(20));
		PassCondition pc = boss.getPassCondition();
		assertEquals(PassConditionType.defeatBoss, pc.getPassConditionType());
		assertEquals(30, pc.getMoveLimit());
		assertEquals(Map.of("boss", 30), pc.getTargetMap());
		assertEquals(List.of("A", "B"), pc.getMacthTypes());
		assertFalse(boss.isDoBad());
		assertArrayEquals(new int[] {2700, 5400, 8100}, boss.getStarScores());

		// level 13: "barrier:all" counts G (1 hit) twice and H (2 hits) once
		LevelDataDefinition barriers = onGl(() -> LevelDataReaderAgent.getLevelData(13));
		assertEquals(Map.of("barrier", 4), barriers.getPassCondition().getTargetMap());
		assertEquals(25, barriers.getPassCondition().getMoveLimit());
		String[][] e = barriers.getElementsData();
		// Indexes are [row][col] with row 0 at the bottom: G at (2,3) and (2,4), H at (4,4), C at
		// (1,1), @ at (0,0).
		assertEquals(List.of("G", "G", "H", "C", "@"), List.of(e[2][3], e[2][4], e[4][4], e[1][1], e[0][0]));

		// level 18: three maps under ground tiles; level 16: water at the bottom, two baths
		LevelDataDefinition maps = onGl(() -> LevelDataReaderAgent.getLevelData(18));
		assertEquals(Map.of("map", 3), maps.getPassCondition().getTargetMap());
		// Map cells hold a kind and a number joined by |, as R|1 at (6,1) and S|2 at (2,3); the
		// tile layer at (6,1) holds X.
		assertEquals(List.of("R|1", "S|2", "X"), List.of(maps.getMapsData()[6][1], maps.getMapsData()[2][3], maps.getTilesData()[6][1]));
		LevelDataDefinition water = onGl(() -> LevelDataReaderAgent.getLevelData(16));
		assertEquals(PassConditionType.guideWaters, water.getPassCondition().getPassConditionType());
		assertEquals(Map.of("water", 2), water.getPassCondition().getTargetMap());
		// Water data and element data share the same [row][col] indexing.
		assertEquals(List.of("W", "V", "V"), List.of(water.getWatersData()[0][2], water.getElementsData()[5][5], water.getElementsData()[4][1]));

		for (int level = 1; level <= 120; level++) {
			final int n = level;
			LevelDataDefinition d = onGl(() -> LevelDataReaderAgent.getLevelData(n));
			// Every level needs at least one target.
			assertFalse(d.getPassCondition().getTargetMap().isEmpty(), "level " + n);
			String[][] cells = d.getElementsData();
			for (int r = 0; r < cells.length; r++) {
				for (int c = 0; c < cells[r].length; c++) {
					// ground only under a collectable, which alone crushes it; fog only over fog, as a fogged element does not fall
					boolean collectable = cells[r][c].matches("[@A-E](\\|.*)?");
					// Both ground layers are checked; a level without a layer has null there.
					for (String[][] ground : new String[][][] {d.getTilesData(), d.getTilesData2()}) {
						assertTrue(collectable || ground == null || ground[r][c] == null, "ground under " + cells[r][c] + ", level " + n);
					}
					// Fog at (r,c) needs r == 0 or fog directly below at (r-1,c), since row 0 is
					// the bottom: fog at rows 0 and 1 passes, while fog at row 2 over an open row
					// 1 fails.
					assertTrue(d.getFogsData() == null || d.getFogsData()[r][c] == null || r == 0 || d.getFogsData()[r - 1][c] != null, "fog over a hole, level " + n);
				}
			}
		}
	}
}
