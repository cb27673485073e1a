/*
 * Handles running out of moves by playing the no-moves sound and then showing the failure result,
 * including its ad and dialog.
 */
package com.elnevex.match3.core.hud;

import com.lorrolix.common.utils.SoundManager;

/** 没有可用的移动时，直接显示失败结果 */
final class NoMoreMovesFailRunnable implements Runnable{
    
	final LevelResultHelper helper;

	NoMoreMovesFailRunnable(LevelResultHelper helper){
		this.helper = helper;
	}

	@Override
    public final void run() {
        SoundManager.playSound("sound.nomore.moves");
        helper.showResult(false);
    }
}
