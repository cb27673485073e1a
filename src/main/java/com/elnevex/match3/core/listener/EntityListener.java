package com.elnevex.match3.core.listener;

import com.elnevex.match3.core.entity.BoosterStock;

/**
 * Visitor over entities. Only BoosterStock has a visit method here.
 */
public interface EntityListener {
	public void visit(BoosterStock e);
}
