package com.lorrolix.common.stubs;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.ShareService;

/**
 * Stand-in for the platform's share sheet: logs the text and the image path.
 */
public final class StubShareService implements ShareService {

	@Override
	public void share(String text, String imagePath) {
		Gdx.app.log("StubShareService", "share \"" + text + "\" " + imagePath);
	}
}
