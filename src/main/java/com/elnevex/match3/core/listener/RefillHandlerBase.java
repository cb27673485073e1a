/*
 * A single call whose boolean tells the caller whether the board changed.
 */
package com.elnevex.match3.core.listener;

/**
 * Drops and spawns elements into the emptied cells. Returns true when some element moves.
 */
public interface RefillHandlerBase {
	boolean fill();
}
