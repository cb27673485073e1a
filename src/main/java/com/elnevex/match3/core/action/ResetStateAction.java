/*
 * Returns the level to its resting state, with the flow state set back to 0 and the busy flag
 * cleared, then continues the chain at once.
 */
package com.elnevex.match3.core.action;

import com.lorrolix.common.callback.ActionCallback;
import com.elnevex.match3.core.hud.BoardStage;

import java.util.Map;

public final class ResetStateAction extends BoardStep {

    public ResetStateAction(BoardStage stage) {
        super(stage);
    }
    
    @Override
    public final void execute(Map<String, Object> context, final ActionCallback callback) {
        level.flowState = 0;
        level.isBusy = false;
        callback.complete(context);
    }
}
