/*
 * Events go only to Gdx.app.log.
 */
package com.lorrolix.common.stubs;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.Analytics;

/**
 * Stand-in for the platform's event tracking: logs each event.
 */
public final class StubAnalytics implements Analytics {

	@Override
	public void logEvent(String event) {
		Gdx.app.log("StubAnalytics", event);
	}
}
