/*
 * Grants five extra moves through the add-moves booster button when it exists, returns the
 * remaining targets to idle and turns hinting off. Unlike the three-move variant, it does not
 * count a free use.
 */
package com.elnevex.match3.core.hud;

import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.enums.BoosterType;

/** 没有可用的移动时增加五步 */
final class NoMoreMovesFiveMovesRunnable implements Runnable{

    final LevelResultHelper helper;

	NoMoreMovesFiveMovesRunnable(LevelResultHelper helper){
		this.helper = helper;
	}

	@Override
    public final void run() {
        SoundManager.playSound("sound.nomore.moves");
        BoosterButton bb = helper.context.footer.getButton(BoosterType.addMoves);
        if(bb!=null){
            bb.setExtraMoves(5);
            bb.highlight(false);
        }
        helper.context.titleBar.idleAllTargets();
        helper.context.level.isHinting = false;
    }
}
