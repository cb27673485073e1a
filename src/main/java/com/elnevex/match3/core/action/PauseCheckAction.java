/*
 * Gate for the step chain: an invalid board halts it and leaves the board not idle, while hinting
 * or a true handleJudgement also holds it. Only otherwise does the callback complete.
 */
package com.elnevex.match3.core.action;

import com.lorrolix.common.callback.ActionCallback;
import com.elnevex.match3.core.hud.BoardStage;

import java.util.Map;

public final class PauseCheckAction extends BoardStep {

    public PauseCheckAction(BoardStage stage) {
        super(stage);
    }

    @Override
    public final void execute(Map<String, Object> context, final ActionCallback callback) {
        if (level.boardInvalid) {
            level.idle = false;
        } else {
            if (!level.isHinting && !this.context.handleJudgement()) {
                callback.complete(context);
            }
        }
    }
}
