/*
 * Runs on the render thread via postRunnable and writes the pass level, score and rank stored on
 * the dialog into its three labels as plain numbers.
 */
package com.elnevex.match3.core.level.view;

final class RankUpdateRunnable implements Runnable {
    final RankResultCallback callback;

    RankUpdateRunnable(RankResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ProfileDialog dialog = callback.dialog;
        dialog.passLevelsLabel.setText(dialog.passLevel + "");
        dialog.scoreLabel.setText(dialog.score + "");
        dialog.rankLabel.setText(dialog.rank + "");
    }
}
