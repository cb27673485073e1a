/*
 * Click listener bound to one level badge. It plays the click sound, asks the level map to open
 * that level's pass-condition dialog, then lets the base listener finish the click.
 */
package com.elnevex.match3.screens;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.utils.SoundManager;

final class LevelClickListener extends ClickListener {
    final LevelSelectScreen parent;
    private final int level;

    LevelClickListener(LevelSelectScreen parent, int level) {
        this.parent = parent;
        this.level = level;
    }

    public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        SoundManager.playSound("sound.button.click");
        parent.openLevel(level);
        super.clicked(event, x, y);
    }
}
