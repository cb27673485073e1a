/*
 * Logout button handler for the profile dialog: after the click sound it plays the hide animation,
 * and only when that finishes does LogoutRunnable end the social session and return to the menu.
 */
package com.elnevex.match3.core.level.view;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.utils.SoundManager;

final class LogoutClickListener extends ClickListener {
    final ProfileDialog dialog;

    LogoutClickListener(ProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound("sound.button.click");
        dialog.hide(new LogoutRunnable(this));
        super.clicked(event, x, y);
    }
}
