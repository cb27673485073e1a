/*
 * Completion step for shiftBoardDown: it marks the board idle, raises minRow and maxVisibleRow by
 * the slid row count, and restores visibility and limits through resetBoard. It then refills,
 * running endRunnable only when checkMoves returns false.
 */
package com.elnevex.match3.core.hud;

import com.elnevex.match3.core.GameBoard;

final class RowRiseCallback implements Runnable {

    final BoardStage board;
    private final int action;
    private final Runnable endRunnable;

    RowRiseCallback(BoardStage board, int action, Runnable endRunnable) {
        this.board = board;
        this.action = action;
        this.endRunnable = endRunnable;
    }
    @Override
    public final void run() {
        GameBoard state = board.state;
        state.idle = true;
                state.minRow += action;
                state.maxVisibleRow += action;
                board.resetBoard();
                if (!board.checkMoves() && endRunnable != null) {
                    endRunnable.run();
                }

    }
}
