/*
 * Play button handler for the menu. It does nothing while a login is in progress; otherwise it
 * plays a click and switches to the game's level screen with the phase transition.
 */
package com.elnevex.match3.screens;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.utils.GameHolder;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.MainGame;

final class PlayClickListener extends ClickListener {
    final MenuScreen parent;

    PlayClickListener(MenuScreen parent) {
        this.parent = parent;
    }

    public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        if(!parent.connecting) {
            SoundManager.playSound("sound.button.click");
            MainGame game = (MainGame)GameHolder.getGame();
            game.switchScreenWithPhase(game.levelScreen);
        }
    }
}
