/*
 * Handles the menu's connect button. Clicks are ignored while a login is in progress. Otherwise it
 * plays a click, then either shows a network error and stops, or starts the login.
 */
package com.elnevex.match3.screens;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.utils.SoundManager;

final class ConnectClickListener extends ClickListener {
    final MenuScreen parent;

    ConnectClickListener(MenuScreen parent) {
        this.parent = parent;
    }

    @Override
    public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        if(!parent.connecting) {
            SoundManager.playSound("sound.button.click");
            // A null networkChecker counts as connected, so the login goes ahead.
            if(LorroLix.networkChecker != null && !LorroLix.networkChecker.isConnected()){
                parent.showNetworkError();
                return;
            }
            parent.startConnect();
        }
    }
}
