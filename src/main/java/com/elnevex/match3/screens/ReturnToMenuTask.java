package com.elnevex.match3.screens;

import com.lorrolix.common.utils.GameHolder;
import com.elnevex.match3.MainGame;

final class ReturnToMenuTask implements Runnable {

    ReturnToMenuTask(LevelSelectScreen parent) {

    }

    /**
     * Switches straight to the menu with setScreen, not the phase switch that onBack uses.
     */
    public final void run(){
        MainGame game = (MainGame)GameHolder.getGame();
        game.setScreen(game.menuScreen);
    }
}
