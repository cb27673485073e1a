/*
 * Plays one 3-element chain of A on level 1 and checks its bookkeeping. One move is used, and
 * three A are counted in both the progress and the title bar target. The score is 150, and the
 * board refills and comes to rest.
 */
package com.elnevex.match3.screens;

import static com.elnevex.match3.GameHarness.onGl;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.utils.Align;
import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.GameElement;
import org.junit.jupiter.api.Test;

import java.util.List;

class ClearRefillTest {

	/** Every visible cell holds an element resting at its own cell. */
	static boolean boardFull(GameBoard b) {
		// Rows from minRow up to, but not including, maxVisibleRow.
		for (int r = b.minRow; r < b.maxVisibleRow; r++) {
			for (int c = 0; c < b.columns; c++) {
				GameElement e = b.cells[r][c];
				// A cell fails if it is empty, holds an element whose own row or col differs, is
				// still moving, or is off-centre from ((c + 0.5) × cellWidth, (r + 0.5) ×
				// cellHeight); e.g. (0,0) centres half a cell in each way.
				if (e == null || e.row != r || e.col != c || e.getActions().size > 0
						|| e.getX(Align.center) != (c + 0.5f) * GameElement.cellWidth
						|| e.getY(Align.center) != (r + 0.5f) * GameElement.cellHeight) {
					return false;
				}
			}
		}
		return true;
	}

	@Test
	void chainScoresCountsUsesAMoveAndRefills() throws Exception {
		GameBoard board = LevelPlay.open(1).level;
		int moves = onGl(() -> board.levelProgress.getLeftMoves());
		assertTrue(onGl(() -> boardFull(board)));

		List<GameElement> chain = LevelPlay.chain(3, "A");
		LevelPlay.drag(chain.toArray(new GameElement[0]));
		LevelPlay.settle();
		assertEquals(moves - 1, (int) onGl(() -> board.levelProgress.getLeftMoves()));
		assertEquals(3, (int) onGl(() -> board.levelProgress.getCollectCount("A")));
		assertEquals(3, onGl(() -> LevelPlay.game.gameScreen.controller.titleBar.getTargetItem("A").collectedCount));
		// 3 elements at 50 points each give 150.
		assertEquals(150, (int) onGl(() -> board.levelProgress.getCurrScore()));
		// The same full, resting check as before the move shows that the refill has finished.
		assertTrue(onGl(() -> boardFull(board)));
	}
}
