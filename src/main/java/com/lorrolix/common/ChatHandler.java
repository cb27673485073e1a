/*
 * A single-method hook; the instance in use is LorroLix.chatHandler, and callers pass both
 * players.
 */
package com.lorrolix.common;

import com.lorrolix.common.socialize.OnlineUser;
import com.lorrolix.common.socialize.entity.SocializeUser;

/**
 * Opens the platform's chat between the signed-in player and another player.
 */
public interface ChatHandler {
	void openChat(OnlineUser me, SocializeUser other);
}
