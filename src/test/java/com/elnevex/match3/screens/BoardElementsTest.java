/*
 * Plays chains on levels 13 and 14 to check that barriers lose a hit and ground tiles crush one
 * layer. kinds reads both ground layers at a cell as two characters: a tile kind, or - for none.
 */
package com.elnevex.match3.screens;

import static com.elnevex.match3.GameHarness.onGl;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.element.BarrierElement;
import org.junit.jupiter.api.Test;

import java.util.List;

class BoardElementsTest {

	static String kinds(GameBoard b, int row, int col) throws Exception {
		// Primary first, then secondary: 2- is a primary tile of kind 2 with no secondary tile,
		// and -- is no ground at all.
		return onGl(() -> (b.primaryTiles[row][col] == null ? "-" : "" + b.primaryTiles[row][col].getTileKind())
				+ (b.secondaryTiles[row][col] == null ? "-" : "" + b.secondaryTiles[row][col].getTileKind()));
	}

	@Test
	void barriersTakeHitsAndGroundTilesCrush() throws Exception {
		// level 13: a 2-hit barrier at row 4 col 4; a chain from the cell below it hits it
		GameBoard board = LevelPlay.open(13).level;
		BarrierElement barrier = (BarrierElement) onGl(() -> board.cells[4][4]);
		assertEquals(2, barrier.remainingHits);
		// A 3-long chain starting at (3,4), directly below the barrier.
		LevelPlay.drag(LevelPlay.chainFrom(onGl(() -> board.cells[3][4]), 3).toArray(new GameElement[0]));
		LevelPlay.settle();
		assertEquals(1, (int) onGl(() -> barrier.remainingHits));
		assertTrue(onGl(() -> board.levelProgress.getCollectCount("barrier")) >= 1);

		// level 14: a chain from a two-layer ground cell crushes the top layer only
		GameBoard tiles = LevelPlay.open(14).level;
		List<GameElement> chain = null;
		// Scans rows upward from 0 and columns 0 to 7 for the first cell whose secondary layer has
		// kind 2; the row loop has no bound, so the level needs such a cell.
		for (int r = 0; chain == null; r++) {
			for (int c = 0; c < 8 && chain == null; c++) {
				final int fr = r, fc = c;
				if (kinds(tiles, r, c).endsWith("2")) {
					chain = LevelPlay.chainFrom(onGl(() -> tiles.cells[fr][fc]), 3);
				}
			}
		}
		// Read before the drag, while the chain's first element still sits at its starting cell.
		int row = chain.get(0).row, col = chain.get(0).col;
		LevelPlay.drag(chain.toArray(new GameElement[0]));
		LevelPlay.settle();
		// After one crush the cell reads 10: primary kind 1 and secondary kind 0.
		assertEquals("10", kinds(tiles, row, col));
		assertTrue(onGl(() -> tiles.levelProgress.getCollectCount("tile")) >= 1);
	}
}
