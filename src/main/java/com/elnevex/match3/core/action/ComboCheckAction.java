/*
 * Closes out a combo streak: seven or more matches pause the board for a tip and reset through
 * ComboReset afterwards, while a shorter streak resets at once and the callback fires immediately.
 */
package com.elnevex.match3.core.action;

import com.lorrolix.common.callback.ActionCallback;
import com.elnevex.match3.core.hud.BoardStage;

import java.util.Map;

public final class ComboCheckAction extends BoardStep {

    public ComboCheckAction(BoardStage stage) {
        super(stage);
    }

    @Override
    public final void execute(Map<String, Object> context, final ActionCallback callback) {
        // The threshold is inclusive, so a count of 7 shows the tip and a count of 6 does not.
        if (level.comboCount >= 7) {
            level.idle = false;
            this.context.showComboTip(level.comboCount, new ComboReset(this, callback, context));
        } else {
            level.comboCount = 0;
            level.lastMoveTime = System.currentTimeMillis();
            callback.complete(context);
        }
    }
}
