package com.elnevex.match3.screens;

import com.lorrolix.common.utils.SoundManager;

/**
 * Final step of the marker glide: clears the animation request so later builds skip it, plays a
 * click and opens the selected level.
 */
final class OpenLevelAfterAnimationTask implements Runnable {
    final LevelSelectScreen parent;

    OpenLevelAfterAnimationTask(LevelSelectScreen parent) {
        this.parent = parent;
    }

    public final void run(){
        parent.animateNextLevel = false;
        SoundManager.playSound("sound.button.click");
        parent.openLevel(parent.selectedLevel);
    }
}
