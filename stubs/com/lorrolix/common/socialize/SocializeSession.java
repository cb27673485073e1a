/*
 * isLoggedIn() restores the user from preferences when signedIn is set; submitLevelData reads user
 * directly, so it needs a signed-in session.
 */
package com.lorrolix.common.socialize;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.lorrolix.common.AdResult;
import com.lorrolix.common.CommonConfig;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.socialize.entity.LevelData;
import com.elnevex.match3.core.utils.OnlineGamePreferencesHelper;

/**
 * Stand-in for the social sign-in SDK and its level-result uploader. login() signs in one local
 * player profile, keeps it in OnlineGamePreferencesHelper, registers it with the server stand-in
 * BmobHelper and answers through resultCallback. The session is kept across runs until logout().
 */
public final class SocializeSession {
	public static SocializeSession instance = new SocializeSession();
	public static ResultCallback resultCallback;

	private OnlineUser user;

	public boolean isLoggedIn() {
		if (user == null && session().getBoolean("signedIn")) {
			user = OnlineGamePreferencesHelper.getInstance().getOnlineUser();
			BmobHelper.updateUserInfo(user, null);
		}
		return user != null;
	}

	private static Preferences session() {
		return Gdx.app.getPreferences(CommonConfig.preferencesPrefix + "_session");
	}

	public void login() {
		user = new OnlineUser();
		user.setObjectId("localPlayer");
		user.setDisplayName("Player");
		OnlineGamePreferencesHelper.getInstance().setOnlineUser(user);
		BmobHelper.updateUserInfo(user, null);
		session().putBoolean("signedIn", true).flush();
		if (resultCallback != null) {
			resultCallback.onResult(new AdResult(true, null, user));
		}
	}

	public void logout() {
		user = null;
		session().putBoolean("signedIn", false).flush();
	}

	public void submitLevelData(LevelData levelData, ResultCallback callback) {
		BmobHelper.submitLevelData(user.getObjectId(), levelData, callback);
	}
}
