/*
 * All state lives in three static collections behind the class lock, so it outlasts any game
 * started in the same JVM. Totals are not stored: withTotals sums a user's scores and takes the
 * highest level, writing both into the kept OnlineUser, and ranked() sorts users by score, highest
 * first. A user with results but no updateUserInfo call never appears in a ranking.
 */
package com.lorrolix.common.socialize;

import com.lorrolix.common.AdResult;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.socialize.entity.ChatMessage;
import com.lorrolix.common.socialize.entity.GetUserRankPositionResp;
import com.lorrolix.common.socialize.entity.LevelData;
import com.lorrolix.common.socialize.entity.SocializeUser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's cloud server (Bmob): users, level results and chat messages are kept in
 * memory for this run; scores, passed levels and ranks are computed from them. Every call answers
 * at once through its callback (a null callback is skipped); data is null and success false when
 * nothing is found.
 */
public final class BmobHelper {
	private static final Map<String, OnlineUser> users = new LinkedHashMap<String, OnlineUser>();
	private static final Map<String, Map<Integer, LevelData>> levels = new HashMap<String, Map<Integer, LevelData>>();
	private static final List<ChatMessage> messages = new ArrayList<ChatMessage>();

	/** Adds the user, or updates the display name and coins given. */
	public static synchronized void updateUserInfo(SocializeUser user, ResultCallback callback) {
		OnlineUser stored = users.get(user.getObjectId());
		if (stored == null) {
			stored = new OnlineUser();
			stored.setObjectId(user.getObjectId());
			users.put(user.getObjectId(), stored);
		}
		if (user.getDisplayName() != null) {
			stored.setDisplayName(user.getDisplayName());
		}
		if (user.getCoin() != null) {
			stored.setCoin(user.getCoin());
		}
		answer(callback, stored);
	}

	/** Keeps a user's level result; a new record gets its objectId here. */
	public static synchronized void submitLevelData(String userId, LevelData levelData, ResultCallback callback) {
		if (levelData.getObjectId() == null) {
			levelData.setObjectId(userId + "_" + levelData.getLevel());
		}
		Map<Integer, LevelData> userLevels = levels.get(userId);
		if (userLevels == null) {
			userLevels = new HashMap<Integer, LevelData>();
			levels.put(userId, userLevels);
		}
		userLevels.put(levelData.getLevel(), levelData);
		answer(callback, levelData);
	}

	/** Stores a message, unread and stamped with the server's time, for its receiver. */
	public static synchronized void sendMessage(ChatMessage message) {
		message.setCreatedAt(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		message.setState(0);
		messages.add(message);
	}

	public static synchronized void getBmobUser(String userId, ResultCallback callback) {
		answer(callback, users.containsKey(userId) ? withTotals(users.get(userId)) : null);
	}

	/** Page page (from 1) of size users, best score first. */
	public static synchronized void getUserTopRank(int page, int size, ResultCallback callback) {
		List<OnlineUser> ranked = ranked();
		int from = Math.min((page - 1) * size, ranked.size());
		int to = Math.min(from + size, ranked.size());
		answer(callback, new ArrayList<SocializeUser>(ranked.subList(from, to)));
	}

	public static synchronized void getUserRankPosition(String userId, ResultCallback callback) {
		GetUserRankPositionResp resp = null;
		List<OnlineUser> ranked = ranked();
		for (int i = 0; i < ranked.size(); i++) {
			OnlineUser u = ranked.get(i);
			if (u.getObjectId().equals(userId)) {
				resp = new GetUserRankPositionResp();
				resp.setCount(i + 1);
				resp.setScore(u.getScore());
				resp.setPassLevel(u.getPassLevel());
			}
		}
		answer(callback, resp);
	}

	/** The unread messages sent to the user. */
	public static synchronized void getAllUnreadMessages(String userId, ResultCallback callback) {
		List<ChatMessage> unread = new ArrayList<ChatMessage>();
		for (ChatMessage m : messages) {
			if (userId.equals(m.getReceiver()) && m.getState() == 0) {
				unread.add(m);
			}
		}
		answer(callback, unread);
	}

	private static List<OnlineUser> ranked() {
		List<OnlineUser> ranked = new ArrayList<OnlineUser>();
		for (OnlineUser u : users.values()) {
			ranked.add(withTotals(u));
		}
		ranked.sort((a, b) -> b.getScore() - a.getScore());
		return ranked;
	}

	/** Sets the user's total score and highest passed level from the stored results. */
	private static OnlineUser withTotals(OnlineUser u) {
		int score = 0;
		int passLevel = 0;
		Map<Integer, LevelData> userLevels = levels.get(u.getObjectId());
		if (userLevels != null) {
			for (LevelData d : userLevels.values()) {
				score += d.getScore();
				passLevel = Math.max(passLevel, d.getLevel());
			}
		}
		u.setScore(score);
		u.setPassLevel(passLevel);
		return u;
	}

	private static void answer(ResultCallback callback, Object data) {
		if (callback != null) {
			callback.onResult(new AdResult(data != null, data == null ? "not found" : null, data));
		}
	}
}
