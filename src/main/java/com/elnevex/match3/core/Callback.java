package com.elnevex.match3.core;

/**
 * Callback interface
 */
public interface Callback {
	/**
	 * Called when the awaited work is done; it passes no result.
	 */
	void onDone();
}
