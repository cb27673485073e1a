/*
 * Completion step for shiftBoardUp. When the upward slide ends, it marks the board idle, lowers
 * minRow and maxVisibleRow by the slid row count, and restores visibility and limits. It then
 * deletes the elements above the new window and refills. endRunnable runs only when checkMoves
 * reports that nothing moved.
 */
package com.elnevex.match3.core.hud;

import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.GameElement;

final class RowDropCallback implements Runnable {

    final BoardStage board;
    private final int action;
    private final Runnable endRunnable;

    RowDropCallback(BoardStage board, int action, Runnable endRunnable) {
        this.board = board;
        this.action = action;
        this.endRunnable = endRunnable;
    }

    @Override
    public final void run() {
        // This runs when the upward slide ends. It makes the board idle and moves the visible row
        // window down by action before limits are recomputed.
        GameBoard state = board.state;
        state.idle = true;
                state.minRow -= action;
                state.maxVisibleRow -= action;
                board.resetBoard();
                // Every row from maxVisibleRow up to rows is emptied: each element is removed from
                // its parent and its cell is set to null. For example, with 12 rows and the window
                // lowered to 9, rows 9 to 11 are cleared.
                if (state.maxVisibleRow < state.rows) {//清除掉最高排的多余行
                    for (int i = state.maxVisibleRow; i < state.rows; i++) {
                        for (int j = 0; j < state.columns; j++) {
                            GameElement tile = state.cells[i][j];
                            if (tile != null) {
                                tile.remove();
                                state.cells[i][j] = null;
                            }
                        }
                    }
                }
                if (!board.checkMoves() && endRunnable != null) {
                    endRunnable.run();
                }
    }
}
