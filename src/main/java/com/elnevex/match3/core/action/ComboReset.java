/*
 * Runs once the combo tip is done: it marks the board idle again, undoing the pause set before the
 * tip, then zeroes the streak, stamps the move time and resumes the chain with the original
 * context.
 */
package com.elnevex.match3.core.action;

import com.lorrolix.common.callback.ActionCallback;

import java.util.Map;

final class ComboReset implements Runnable {
    final ComboCheckAction owner;
    private final ActionCallback callback;
    private final Map map;

    ComboReset(ComboCheckAction owner, ActionCallback callback, Map map) {
        this.owner = owner;
        this.callback = callback;
        this.map = map;
    }

    @Override
    public final void run() {
        owner.level.idle = true;
        owner.level.comboCount = 0;
        owner.level.lastMoveTime = System.currentTimeMillis();
        callback.complete(map);
    }
}
