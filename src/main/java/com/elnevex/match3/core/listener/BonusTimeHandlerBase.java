/*
 * Lets the board run end-of-level bonus time through start, with convertRandomTiles as its
 * follow-up step.
 */
package com.elnevex.match3.core.listener;

/**
 * Bonus time at the end of a level: fires the magic left on the board and turns the moves left
 * into magic.
 */
public interface BonusTimeHandlerBase {
	void start();

	void convertRandomTiles();
}
