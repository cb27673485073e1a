/*
 * Paints level 1 so that no move is left, triggers the check that runs after every landing, and
 * asserts that the board comes back playable with the same elements. matchable asks the board's
 * finder about the rows from minRow to maxVisibleRow.
 */
package com.elnevex.match3.screens;

import static com.elnevex.match3.GameHarness.onGl;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.enums.ElementType;
import org.junit.jupiter.api.Test;

class ReshuffleTest {

	static boolean matchable(GameBoard b) {
		return b.finder.hasMatchableGroup(b.cells, b.minRow, b.maxVisibleRow);
	}

	@Test
	void boardWithoutMovesIsReshuffled() throws Exception {
		GameBoard board = LevelPlay.open(1).level;
		// A B A B / C D C D rows: no element has two of its kind around it
		ElementType[] kinds = {ElementType.ele1, ElementType.ele2, ElementType.ele3, ElementType.ele4};
		onGl(() -> {
			for (GameElement[] row : board.cells) {
				for (GameElement e : row) {
					// The index is col%2 + 2*(row%2): even rows alternate ele1 and ele2, odd rows
					// ele3 and ele4; row 1, col 0 gives 0 + 2 = 2, which is ele3.
					e.type = kinds[e.col % 2 + 2 * (e.row % 2)];
				}
			}
			return null;
		});
		// Precondition: the painted board must have no move, or the reshuffle would prove nothing.
		assertFalse(onGl(() -> matchable(board)));

		// the check that runs after every landing finds no move and reshuffles
		onGl(() -> { LevelPlay.game.gameScreen.controller.boardStage.boardHandler.onBoardCleared(); return null; });
		LevelPlay.settle();
		assertTrue(onGl(() -> matchable(board)));
		assertFalse(onGl(() -> board.boardInvalid));
		assertNotNull(LevelPlay.chain(3, null));
		// the same elements, moved about
		assertEquals(16, (int) onGl(() -> board.finder.getElementsOfType(ElementType.ele1).size()));
	}
}
