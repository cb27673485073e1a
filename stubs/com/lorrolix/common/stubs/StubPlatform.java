package com.lorrolix.common.stubs;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.Platform;
import com.lorrolix.common.ResultCallback;

/**
 * Stand-in for the platform's popup view: never showing; hide logs the call.
 */
public final class StubPlatform implements Platform {

	@Override
	public boolean isShowing() {
		return false;
	}

	@Override
	public void hide(ResultCallback callback) {
		Gdx.app.log("StubPlatform", "hide");
	}
}
