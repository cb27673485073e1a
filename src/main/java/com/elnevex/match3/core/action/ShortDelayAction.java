/*
 * Waits 0.2 seconds on the title bar when any unlocked target item reports an idle timeout, and no
 * time otherwise, before ContinueAfterShortDelay resumes the chain.
 */
package com.elnevex.match3.core.action;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.callback.ActionCallback;
import com.elnevex.match3.core.hud.BoardStage;
import com.elnevex.match3.core.hud.TargetItem;

import java.util.Collection;
import java.util.Map;

public final class ShortDelayAction extends BoardStep {

    public ShortDelayAction(BoardStage stage) {
        super(stage);
    }

    @Override
    public final void execute(Map<String, Object> context, final ActionCallback callback) {
        Collection<TargetItem> unfinishedTargets = this.context.context.titleBar.getTargetItems().values();
        boolean shouldDelay = false;
        // The loop does not stop at the first hit, so checkIdleTimeout is called on every unlocked
        // item, and locked items are skipped entirely.
        for (TargetItem item : unfinishedTargets) {
            if (!item.locked) {
                if (item.checkIdleTimeout()) {
                    shouldDelay = true;
                }
            }
        }
        float delay = shouldDelay ? 0.2f : 0f;
        this.context.context.titleBar.addAction(Actions.delay(delay, Actions.run(new ContinueAfterShortDelay(this, callback, context))));
    }
}
