/*
 * A cup target for the clear-barriers goal; it behaves like its parent except for the sound played
 * when the animal eats.
 */
package com.elnevex.match3.core.hud;

import com.lorrolix.common.utils.SoundManager;

/**
 * 清除障碍目标使用的猫
 */
public final class CatTargetItem extends CupTargetItem {

	/**
     * 初始化
     */
    public CatTargetItem(final LevelHud levelPanel,String targetKey, Integer targetCount) {
        super(levelPanel, targetKey, targetCount);
    }

	@Override
    protected final void playEatSound(){
        SoundManager.playSound("sound.cat.eat");
    }
}
