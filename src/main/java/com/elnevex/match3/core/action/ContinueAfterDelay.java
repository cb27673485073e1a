/*
 * Queued by DelayedContinueAction to run at the end of its title bar delay, this only passes the
 * stored context to the callback so the next step can run.
 */
package com.elnevex.match3.core.action;

import com.lorrolix.common.callback.ActionCallback;

import java.util.Map;

final class ContinueAfterDelay implements Runnable {
    final DelayedContinueAction owner;
    private final ActionCallback callback;
    private final Map map;

    ContinueAfterDelay(DelayedContinueAction owner, ActionCallback callback, Map map) {
        this.owner = owner;
        this.callback = callback;
        this.map = map;
    }

    @Override
    public final void run() {
        callback.complete(map);
    }
}
