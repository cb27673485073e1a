package com.lorrolix.common.stubs;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.ChatHandler;
import com.lorrolix.common.socialize.OnlineUser;
import com.lorrolix.common.socialize.entity.SocializeUser;

/**
 * Stand-in for the platform's chat window: logs who would chat with whom.
 */
public final class StubChatHandler implements ChatHandler {

	@Override
	public void openChat(OnlineUser me, SocializeUser other) {
		Gdx.app.log("StubChatHandler", "openChat " + me.getObjectId() + " -> " + other.getObjectId());
	}
}
