/*
 * Runnable that calls its wrapped Runnable when it is non-null; showComboTip uses it to resume the
 * caller partway through the tip animation.
 */
package com.elnevex.match3.core.hud;

final class ContinueCallback implements Runnable {

    final BoardStage board;
    private final Runnable run;

    ContinueCallback(BoardStage board, Runnable run) {
        this.board = board;
        this.run = run;
    }

    @Override
    public final void run() {
        if (run != null) {
            run.run();
        }
    }

}
