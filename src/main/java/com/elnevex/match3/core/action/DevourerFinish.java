/*
 * Callback for a finished devour animation: it sets the board idle again, records the devourer
 * flow state and hands the context on to the next step.
 */
package com.elnevex.match3.core.action;

import com.lorrolix.common.callback.ActionCallback;

import java.util.Map;

final class DevourerFinish implements Runnable {
    final DevourerCheckAction owner;
    private final ActionCallback callback;
    private final Map map;

    DevourerFinish(DevourerCheckAction owner, ActionCallback callback, Map map) {
        this.owner = owner;
        this.callback = callback;
        this.map = map;
    }

    @Override
    public final void run() {
        owner.level.idle = true;
        owner.level.flowState = DevourerCheckAction.DEVOURER_STATE;
        callback.complete(map);
    }
}
