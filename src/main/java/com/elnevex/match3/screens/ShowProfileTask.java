/*
 * A Runnable that adds a new ProfileDialog to the screen's buttonGroup each time it runs, so
 * running it twice adds two dialogs.
 */
package com.elnevex.match3.screens;

import com.elnevex.match3.core.level.view.ProfileDialog;

final class ShowProfileTask implements Runnable {
    final LevelSelectScreen parent;

    ShowProfileTask(LevelSelectScreen parent) {
        this.parent = parent;
    }

    /**
     * Opens the profile dialog in the overlay group, above the scrolling map.
     */
    public final void run(){
        ProfileDialog dialog = new ProfileDialog();
        parent.buttonGroup.addActor(dialog);
    }
}
