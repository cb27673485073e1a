/*
 * Checks line magic and frozen elements on level 15. A chain through the horizontal magic clears
 * its row and scores, and a chain of six adds one horizontal or vertical magic. Two chains through
 * the frozen element step its magic type from frozen2 to frozen to none while it stays on the
 * board.
 */
package com.elnevex.match3.screens;

import static com.elnevex.match3.GameHarness.onGl;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.enums.MagicType;
import org.junit.jupiter.api.Test;

import java.util.List;

class MagicTest {

	/**
	 * Sums the horizontal and vertical magic elements the finder reports.
	 */
	static int lineMagics(GameBoard b) {
		return b.finder.getMagicElements(MagicType.horizontal).size()
				+ b.finder.getMagicElements(MagicType.vertical).size();
	}

	@Test
	void lineMagicFromLongChainsClearsAndFrozenThaws() throws Exception {
		// level 15: horizontal magic at row 3 col 2, frozen (2 levels) at row 6 col 4
		GameBoard board = LevelPlay.open(15).level;
		GameElement frozen = onGl(() -> board.cells[6][4]);
		assertEquals(MagicType.frozen2, onGl(() -> frozen.getMoveHandler().getMagicType()));

		// the horizontal magic clears its whole row of 8 with the chain
		LevelPlay.drag(LevelPlay.chainFrom(onGl(() -> board.cells[3][2]), 3).toArray(new GameElement[0]));
		LevelPlay.settle();
		assertTrue(onGl(() -> board.levelProgress.getCurrScore()) >= 10 * 50);

		// a chain of 6 sends a line magic onto the board
		int before = onGl(() -> lineMagics(board));
		List<GameElement> six = LevelPlay.chain(6, null);
		LevelPlay.drag(six.toArray(new GameElement[0]));
		LevelPlay.settle();
		assertEquals(before + 1, (int) onGl(() -> lineMagics(board)));

		// chained twice, the frozen element thaws one level a time and stays on the board
		for (MagicType left : new MagicType[] {MagicType.frozen, null}) {
			List<GameElement> chain;
			// chainFrom gives null while the frozen element has no same-type neighbours that make
			// a 3-chain, so other chains refill the board until one does.
			while ((chain = LevelPlay.chainFrom(frozen, 3)) == null) { // stir the board until one runs through it
				LevelPlay.drag(LevelPlay.chain(3, null).toArray(new GameElement[0]));
				LevelPlay.settle();
			}
			LevelPlay.drag(chain.toArray(new GameElement[0]));
			LevelPlay.settle();
			assertTrue(onGl(() -> frozen.hasParent()));
			assertEquals(left, onGl(() -> frozen.getMoveHandler() == null ? null : frozen.getMoveHandler().getMagicType()));
		}
	}
}
