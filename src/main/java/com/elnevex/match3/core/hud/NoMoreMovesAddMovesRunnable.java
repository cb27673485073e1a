/*
 * Handles the no-moves offer by granting three extra moves through the add-moves booster button,
 * then ending hinting and switching the remaining targets to their worry animation.
 */
package com.elnevex.match3.core.hud;

import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.enums.BoosterType;

/**
 * 没有可用的移动时增加三步
 */
final class NoMoreMovesAddMovesRunnable implements Runnable {

    final LevelResultHelper helper;

    NoMoreMovesAddMovesRunnable(LevelResultHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        SoundManager.playSound("sound.nomore.moves");
        // The free use is counted even when the footer has no add-moves button.
        helper.context.level.freeUsed++;
        BoosterButton bb = helper.context.footer.getButton(BoosterType.addMoves);
        if (bb != null) {
            bb.setExtraMoves(3);
            bb.highlight(false);
        }
        helper.context.level.isHinting = false;
        helper.context.titleBar.worryAllTargets();
    }

}
