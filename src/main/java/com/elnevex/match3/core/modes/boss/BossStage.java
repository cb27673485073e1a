/*
 * A board stage for boss levels whose only change to BoardStage is installing a BossController as
 * boardHandler.
 */
package com.elnevex.match3.core.modes.boss;

import com.elnevex.match3.core.PassConditionPanel;
import com.elnevex.match3.core.hud.BoardStage;

public final class BossStage extends BoardStage {

    public BossStage(PassConditionPanel passConditionPanel) {
        super(passConditionPanel);
    }

    @Override
    protected final void initBoardHandler() {
        boardHandler = new BossController(this);
    }
}
