/*
 * Builds and runs a chain of board steps: each call empties the shared helper chain, queues steps
 * chosen by boardState.flowState and boardState.isBusy, then starts it. A fixed head (queue reset,
 * combo check, fly, delayed continue) and tail (barrier spawn, state reset, validation, pause
 * check) surround four optional steps, each skipped once flowState reaches its limit. helper,
 * boardState and context come from TileInputHandler.
 */
package com.elnevex.match3.core.modes.boss;

import com.elnevex.match3.core.action.BarrierSpawnStep;
import com.elnevex.match3.core.action.BadCoverSpreadStep;
import com.elnevex.match3.core.action.ComboCheckAction;
import com.elnevex.match3.core.action.DelayedContinueAction;
import com.elnevex.match3.core.action.DevourerCheckAction;
import com.elnevex.match3.core.action.ElementFlyAction;
import com.elnevex.match3.core.action.ConveyorStep;
import com.elnevex.match3.core.action.BoardStep;
import com.elnevex.match3.core.action.PauseCheckAction;
import com.elnevex.match3.core.action.ResetQueueAction;
import com.elnevex.match3.core.action.ResetStateAction;
import com.elnevex.match3.core.action.BoardShiftStep;
import com.elnevex.match3.core.action.ValidateBoardAction;
import com.elnevex.match3.core.hud.BoardStage;
import com.elnevex.match3.core.logic.TileInputHandler;

//boss关卡的消除流程
public final class BossController extends TileInputHandler {
    public static int MAX_PHASE = 4;

    public BossController(BoardStage boardStage) {
        super(boardStage);
    }

    /**
     * The chain is rebuilt on every call and run once at the end; steps are queued in the order of
     * the add calls below.
     */
    @Override
    protected final void addBoardActions() {
        //按顺序构建一连串的action，然后执行
        helper.reset();

        // When flowState equals RESET_LIMIT, only the state goes back to 0 and no step is
        // queued here, but helper.start is still called.
        if (boardState.flowState == BoardStep.RESET_LIMIT) {
            // The next call then compares 0 against each limit when it chooses its steps.
            boardState.flowState = 0;
        } else {
            // The head runs in this order, ahead of the optional steps, every time this branch is
            // taken.
            helper.add(new ResetQueueAction(context));

            helper.add(new ComboCheckAction(context));

            helper.add(new ElementFlyAction(context));

            helper.add(new DelayedContinueAction(context));

            // The conveyor, board-shift, devourer and bad-cover steps each stop being queued once flowState
            // reaches its own limit.
            if ((boardState.flowState < BoardStep.CONVEYOR_LIMIT)) {
                helper.add(new ConveyorStep(context));
            }

            if ((boardState.flowState < BoardStep.SHIFT_LIMIT)) {
                helper.add(new BoardShiftStep(context));
            }

            // The devourer check also needs isBusy to be false.
            if ((boardState.flowState < BoardStep.DEVOURER_LIMIT)
                    && !boardState.isBusy) {
                // isBusy is read here, when the chain is built, not when the step later runs.
                helper.add(new DevourerCheckAction(context));
            }

            if ((boardState.flowState < BoardStep.BAD_COVER_LIMIT)) {
                helper.add(new BadCoverSpreadStep(context));
            }

            // These four steps are always queued in this branch, whatever flowState is.
            helper.add(new BarrierSpawnStep(context));
            helper.add(new ResetStateAction(context));

            helper.add(new ValidateBoardAction(context));
            helper.add(new PauseCheckAction(context));
        }
        // Runs even when nothing was queued, as in the RESET_LIMIT case.
        helper.start(null);
    }
}
