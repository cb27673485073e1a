package com.elnevex.data.chat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.lorrolix.common.CommonConfig;
import com.lorrolix.common.socialize.entity.LatelyChat;

import java.util.ArrayList;
import java.util.List;

/**
 * The local recent-chat history: a JSON list of LatelyChat under the key "chats" of the
 * preferences file CommonConfig.preferencesPrefix + "_latelyChat".
 */
public final class LatelyChatDao {

	@SuppressWarnings("unchecked")
	public static List<LatelyChat> findAll() {
		String json = Gdx.app.getPreferences(CommonConfig.preferencesPrefix + "_latelyChat").getString("chats", null);
		if (json == null) {
			return new ArrayList<LatelyChat>();
		}
		return new Json().fromJson(ArrayList.class, LatelyChat.class, json);
	}
}
