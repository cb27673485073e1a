/*
 * Calls clearActions on the board stage, then completes the callback at once with the same
 * context.
 */
package com.elnevex.match3.core.action;

import com.lorrolix.common.callback.ActionCallback;
import com.elnevex.match3.core.hud.BoardStage;

import java.util.Map;

public final class ResetQueueAction extends BoardStep {

    public ResetQueueAction(BoardStage stage) {
        super(stage);
    }
    
    @Override
    public final void execute(Map<String, Object> context, final ActionCallback callback) {
        this.context.clearActions();
        callback.complete(context);
    }
}
