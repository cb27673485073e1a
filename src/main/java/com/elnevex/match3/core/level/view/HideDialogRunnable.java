/*
 * Final step of ProfileDialog.hide, run after the popOff action: it makes the dialog invisible,
 * then runs the optional follow-up, which the close button leaves null.
 */
package com.elnevex.match3.core.level.view;

final class HideDialogRunnable implements Runnable {
    final ProfileDialog dialog;
    private final Runnable onHidden;

    HideDialogRunnable(ProfileDialog dialog, Runnable onHidden) {
        this.dialog = dialog;
        this.onHidden = onHidden;
    }

    @Override
    public final void run() {
        dialog.setVisible(false);
        if (onHidden != null)
            onHidden.run();
    }
}
