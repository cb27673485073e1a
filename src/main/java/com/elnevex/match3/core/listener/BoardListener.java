package com.elnevex.match3.core.listener;

import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.Tile;

/**
 * Receives board events: per-element changes, step completion, board ready and board cleared.
 */
public interface BoardListener {

	void onStepFinished(Tile step);

	void onElementRemoved(GameElement element);

	void onElementSelected(GameElement element);

	void onElementSwapped(GameElement element);

	void onElementAdded(GameElement element);

	void onElementMatched(GameElement element);

	void onElementChanged(GameElement element, boolean shouldMerge);

	void onElementFalling(GameElement element);

	void onBoardReady();

	void onBoardCleared();

}
