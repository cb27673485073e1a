/*
 * Lets the board ask for a reshuffle through one call, without knowing the shuffle rules.
 */
package com.elnevex.match3.core.listener;

/**
 * Reshuffles a board that has no possible move. Returns true when a new layout was applied.
 */
public interface ShuffleHandlerBase {
	boolean shuffle();
}
