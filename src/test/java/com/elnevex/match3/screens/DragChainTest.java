/*
 * Drives level 1 through the shared LevelPlay helper. A two-element chain is undone on release,
 * leaving the cell, the move count and an empty freeCells as they were. A four-element drag that
 * steps back onto its third element drops the fourth, then clears, costs one move and scores.
 */
package com.elnevex.match3.screens;

import static com.elnevex.match3.GameHarness.onGl;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.PassConditionPanel;
import org.junit.jupiter.api.Test;

import java.util.List;

class DragChainTest {

	@Test
	void shortChainIsUndoneLongChainClears() throws Exception {
		PassConditionPanel panel = LevelPlay.open(1);
		GameBoard board = panel.level;
		int moves = onGl(() -> board.levelProgress.getLeftMoves());

		// chain(2, null) finds any two adjacent elements of one type. press keeps the touch down,
		// so freeCells can be read while the drag is still open.
		List<GameElement> two = LevelPlay.chain(2, null);
		LevelPlay.press(two.get(0), two.get(1));
		assertEquals(two, onGl(() -> List.copyOf(board.freeCells)));
		LevelPlay.release(two.get(1));
		assertTrue(onGl(() -> board.freeCells.isEmpty()));
		assertSame(two.get(0), onGl(() -> board.cells[two.get(0).row][two.get(0).col]));
		assertEquals(moves, (int) onGl(() -> board.levelProgress.getLeftMoves()));

		// a, b, c, d, then back onto c: d drops off the chain
		List<GameElement> four = LevelPlay.chain(4, null);
		LevelPlay.press(four.get(0), four.get(1), four.get(2), four.get(3), four.get(2));
		assertEquals(four.subList(0, 3), onGl(() -> List.copyOf(board.freeCells)));
		LevelPlay.release(four.get(2));
		// settle waits until the board is idle and nothing animates, so the move count and score
		// read below are final.
		LevelPlay.settle();
		assertEquals(moves - 1, (int) onGl(() -> board.levelProgress.getLeftMoves()));
		assertTrue(onGl(() -> board.levelProgress.getCurrScore()) > 0);
	}
}
