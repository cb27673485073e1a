/*
 * Three calls that create, settle and remove the level's hint overlay.
 */
package com.elnevex.match3.core.listener;

/**
 * Drives the help overlay of levels that have one.
 */
public interface HelpHandlerBase {
	void showHint();

	void resolveHint();

	void clearHint();
}
