/*
 * Runs at the end of the popOn action: it makes the gray backdrop visible, snaps it to alpha 0 and
 * fades it to 0.7 over 0.1 seconds.
 */
package com.elnevex.match3.core.level.view;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class ShowGrayBgRunnable implements Runnable {
    final ProfileDialog dialog;

    ShowGrayBgRunnable(ProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.grayBg.setVisible(true);
        dialog.grayBg.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(0.7f, 0.1f)));
    }
}
