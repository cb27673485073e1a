package com.elnevex.match3.core.action;

import com.lorrolix.common.callback.ActionCallback;
import com.elnevex.match3.core.hud.BoardStage;

import java.util.Map;

public final class ComboCheckAction extends BaseAction {

    public ComboCheckAction(BoardStage stage) {
        super(stage);
    }

    @Override
    public final void execute(Map<String, Object> context, final ActionCallback callback) {
        // Seven or more combos show a tip, and the count resets only after the tip ends, in
        // ComboReset. Below seven it resets at once.
        if (stage.comboCount >= 7) {
            stage.idle = false;
            gameContext.showComboTip(stage.comboCount, new ComboReset(this, callback, context));
        } else {
            stage.comboCount = 0;
            stage.lastComboTime = System.currentTimeMillis();
            callback.complete(context);
        }
    }
}
