/*
 * Drives the target items' worry animation from the moves left. With three or fewer moves left on
 * a level that allows more than three, targets worry only if the judge says the game goes on, and
 * otherwise the animation is stopped. The callback always completes synchronously.
 */
package com.elnevex.match3.core.action;

import com.lorrolix.common.callback.ActionCallback;
import com.elnevex.match3.core.enums.JudgeResult;
import com.elnevex.match3.core.hud.BoardStage;
import com.elnevex.match3.core.hud.TargetItem;
import com.elnevex.match3.core.utils.JudgeUtils;

import java.util.Map;

public final class MoveLimitAction extends BoardStep {

    public MoveLimitAction(BoardStage stage) {
        super(stage);
    }
    
    @Override
    public final void execute(Map<String, Object> context, final ActionCallback callback) {
        int moveLimit = level.passCondition.getMoveLimit();
        // The moveLimit check keeps short levels, for example one with a limit of 3, from worrying
        // from the first move.
        if (level.levelProgress.getLeftMoves() <= 3 && moveLimit > 3) {
            JudgeResult result = JudgeUtils.judge(level.passCondition, level.levelProgress);
            if (result == JudgeResult.goOn) {
                for (TargetItem item : this.context.context.titleBar.getTargetItems().values()) {
                    item.playWorryAnimation();
                }
            }
        } else {
            for (TargetItem item : this.context.context.titleBar.getTargetItems().values()) {
                item.stopWorryAnimation();
            }
        }
        callback.complete(context);
    }
}
