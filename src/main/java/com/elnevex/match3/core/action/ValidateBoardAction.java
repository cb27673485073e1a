package com.elnevex.match3.core.action;

import com.lorrolix.common.callback.ActionCallback;
import com.elnevex.match3.core.hud.BoardStage;

import java.util.Map;

public final class ValidateBoardAction extends BaseAction {
    
    public ValidateBoardAction(BoardStage stage) {
        super(stage);
    }

    @Override
    public final void execute(Map<String, Object> context, final ActionCallback callback) {
        // With no valid move left the state becomes INVALID_STATE.
        if (!stage.elementFinder.hasValidMove(stage.grid, stage.rowCount, stage.colCount)) {
            stage.state = INVALID_STATE;
            // If the validator accepts, the step returns without completing. Otherwise
            // boardInvalid is set, which PauseCheckAction uses to disable input.
            if (gameContext.validator.isValid()) {
                return;
            } else {
                stage.boardInvalid = true;
            }
        }
        callback.complete(context);
    }
}
