/*
 * Deferred logout step, run once the profile dialog has finished hiding: it logs the social
 * session out and switches to the menu screen.
 */
package com.elnevex.match3.core.level.view;

import com.lorrolix.common.socialize.SocializeSession;
import com.lorrolix.common.utils.GameHolder;
import com.elnevex.match3.MainGame;

final class LogoutRunnable implements Runnable {
    final LogoutClickListener listener;

    LogoutRunnable(LogoutClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // With no session instance nothing happens, leaving the player on the current screen with
        // the dialog hidden.
        if (SocializeSession.instance != null) {
            SocializeSession.instance.logout();
            MainGame game = (MainGame) GameHolder.getGame();
            game.switchScreenWithPhase(game.menuScreen);
        }
    }
}
