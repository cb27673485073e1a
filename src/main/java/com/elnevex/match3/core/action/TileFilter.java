package com.elnevex.match3.core.action;

import com.elnevex.match3.core.GameElement;

import java.util.List;

/**
 * Decides whether an element may be picked, given the ones already picked.
 */
public interface TileFilter {
	boolean accept(GameElement element, List<GameElement> excludeList);
}
