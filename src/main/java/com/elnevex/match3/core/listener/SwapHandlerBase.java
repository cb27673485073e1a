/*
 * A single callback; bonus time calls it with cancel set to true after it fills freeCells.
 */
package com.elnevex.match3.core.listener;

/**
 * Resolves the elements gathered in the board's freeCells.
 */
public interface SwapHandlerBase {
	void onMoveFinished(boolean cancel);
}
