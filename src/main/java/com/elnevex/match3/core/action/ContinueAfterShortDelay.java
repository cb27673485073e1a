/*
 * Queued by ShortDelayAction to run at the end of its title bar delay, this only hands the stored
 * context to the callback so that the following step starts.
 */
package com.elnevex.match3.core.action;

import com.lorrolix.common.callback.ActionCallback;

import java.util.Map;

final class ContinueAfterShortDelay implements Runnable {
    final ShortDelayAction owner;
    private final ActionCallback callback;
    private final Map map;

    ContinueAfterShortDelay(ShortDelayAction owner, ActionCallback callback, Map map) {
        this.owner = owner;
        this.callback = callback;
        this.map = map;
    }

    @Override
    public final void run() {
        callback.complete(map);
    }
}
