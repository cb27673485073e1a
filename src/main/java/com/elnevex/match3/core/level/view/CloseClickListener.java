/*
 * Click handler for the profile dialog's close button: it plays the click sound and starts the
 * dialog's hide animation with no follow-up, so the dialog only ends up invisible.
 */
package com.elnevex.match3.core.level.view;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.utils.SoundManager;

final class CloseClickListener extends ClickListener {
    final ProfileDialog dialog;

    CloseClickListener(ProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound("sound.button.click");
        dialog.hide(null);
        super.clicked(event, x, y);
    }
}
