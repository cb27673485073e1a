package com.elnevex.match3.core.listener;

import com.elnevex.match3.core.entity.LevelProgress;

/**
 * Visitor over entities. Only LevelProgress has a visit method here.
 */
public interface EntityListener {
	public void visit(LevelProgress e);
}
