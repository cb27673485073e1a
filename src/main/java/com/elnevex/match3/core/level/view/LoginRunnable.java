package com.elnevex.match3.core.level.view;

import com.lorrolix.common.utils.GameHolder;
import com.elnevex.match3.MainGame;

final class LoginRunnable implements Runnable {
    final LoginClickListener listener;

    LoginRunnable(LoginClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // requestLoginOnShow is called on the menu screen before the switch to that screen.
        MainGame game = (MainGame) GameHolder.getGame();
        game.menuScreen.requestLoginOnShow();
        game.switchScreenWithPhase(game.menuScreen);
    }
}
