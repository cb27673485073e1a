/*
 * Checks that the visible rows still hold a matchable group. If not, it tries a shuffle and marks
 * the board invalid when the shuffle returns false.
 */
package com.elnevex.match3.core.action;

import com.lorrolix.common.callback.ActionCallback;
import com.elnevex.match3.core.hud.BoardStage;

import java.util.Map;

public final class ValidateBoardAction extends BoardStep {
    
    public ValidateBoardAction(BoardStage stage) {
        super(stage);
    }

    @Override
    public final void execute(Map<String, Object> context, final ActionCallback callback) {
        if (!level.finder.hasMatchableGroup(level.cells, level.minRow, level.maxVisibleRow)) {
            level.flowState = INVALID_STATE;
            if (this.context.shuffleHandler.shuffle()) {
                // After a successful shuffle, this step returns without calling the callback.
                return;
            } else {
                level.boardInvalid = true;
            }
        }
        callback.complete(context);
    }
}
