/*
 * Collects the baths whose cell carries a non-empty overlay. If any exist, they become the free
 * cells and the move is ended through the swap handler with true, and level.actors is cleared. In
 * that case next is not called here; otherwise the chain simply continues.
 */
package com.elnevex.match3.core.action;

import com.lorrolix.common.callback.ActionCallback;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.hud.BoardStage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BathGuideStep extends BoardStep {
	public BathGuideStep(BoardStage context) {
		super(context);
	}

	@Override
	public final void execute(Map<String, Object> params, ActionCallback next) {
		List<GameElement> coverList= new ArrayList<GameElement>();
        // A null or empty list leaves coverList empty, so the step only calls next.
        List<GameElement> bathList = level.finder.getElementsOfType(ElementType.bath);
		if (bathList != null && bathList.size() > 0) {
			for (GameElement bath : bathList) {
				// Only baths that the water has reached count.
				if (level.getOverlay(bath.col, bath.row)!= null && !level.getOverlay(bath.col, bath.row).isEmpty()) {
					coverList.add(bath);
				}
			}
		}
        if(coverList.size()>0){
            context.state.freeCells = coverList;
            context.swapHandler.onMoveFinished(true);
            level.actors.clear();
        }else {
			next.complete(params);
		}
	}
}
