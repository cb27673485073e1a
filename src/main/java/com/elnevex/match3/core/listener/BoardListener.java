/*
 * Receives board events for tiles and elements: entry, landing, change, collection and removal,
 * the start and release of chains, and the board becoming ready or cleared.
 */
package com.elnevex.match3.core.listener;

import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.Tile;

public interface BoardListener {

	void onTileRemoved(Tile tile);

	void onElementEntered(GameElement element);

	void onChainReleased(GameElement element);

	void onElementRemoved(GameElement element);

	void onChainStart(GameElement element);

	void onElementCollected(GameElement element);

	void onElementChanged(GameElement element, boolean shouldMerge);

	void onElementLanded(GameElement element);

	void onBoardReady();

	void onBoardCleared();

}
