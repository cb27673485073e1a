package com.lorrolix.common.socialize;

import com.lorrolix.common.AdResult;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.socialize.entity.LevelData;
import com.elnevex.match3.core.utils.OnlineGamePreferencesHelper;

/**
 * Stand-in for the social sign-in SDK and its level-result uploader. login() signs in one local
 * player profile for this run, keeps it in OnlineGamePreferencesHelper, registers it with the
 * server stand-in BmobHelper and answers through resultCallback.
 */
public final class SocializeSession {
	public static SocializeSession instance = new SocializeSession();
	public static ResultCallback resultCallback;

	private OnlineUser user;

	public boolean isLoggedIn() {
		return user != null;
	}

	public void login() {
		user = new OnlineUser();
		user.setObjectId("localPlayer");
		user.setDisplayName("Player");
		OnlineGamePreferencesHelper.getInstance().setOnlineUser(user);
		BmobHelper.updateUserInfo(user, null);
		if (resultCallback != null) {
			resultCallback.onResult(new AdResult(true, null, user));
		}
	}

	public void logout() {
		user = null;
	}

	public void submitLevelData(LevelData levelData, ResultCallback callback) {
		BmobHelper.submitLevelData(user.getObjectId(), levelData, callback);
	}
}
