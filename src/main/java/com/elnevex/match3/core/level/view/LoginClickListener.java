/*
 * Login button handler for the profile dialog: after the click sound it plays the dialog's hide
 * animation, and once that ends a LoginRunnable flags the menu screen to request login and
 * switches to it.
 */
package com.elnevex.match3.core.level.view;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.utils.SoundManager;

final class LoginClickListener extends ClickListener {
    final ProfileDialog dialog;

    LoginClickListener(ProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound("sound.button.click");
        dialog.hide(new LoginRunnable(this));
        super.clicked(event, x, y);
    }
}
