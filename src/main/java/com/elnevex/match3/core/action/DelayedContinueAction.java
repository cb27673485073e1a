/*
 * Lets the title bar clear finished targets before the chain moves on, waiting one second if the
 * removal call reports true and no time otherwise.
 */
package com.elnevex.match3.core.action;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.callback.ActionCallback;
import com.elnevex.match3.core.hud.BoardStage;

import java.util.Map;

public final class DelayedContinueAction extends BoardStep {

    public DelayedContinueAction(BoardStage stage) {
        super(stage);
    }

    @Override
    public final void execute(Map<String, Object> context, final ActionCallback callback) {
        float duration = this.context.context.titleBar.removeCompletedTargets() ? 1f : 0f;
        // A zero delay still goes through the title bar's action queue, so the callback runs on a
        // later act call and not inside execute.
        this.context.context.titleBar.addAction(Actions.delay(duration, Actions.run(new ContinueAfterDelay(this, callback, context))));
    }
}
