/*
 * Keeps the signed-in player's local data: a lazily made singleton wraps one GameDataStore for
 * boosters, levels, lives and coins, plus a separate preferences file for the profile.
 * setOnlineUser writes the id and name; getOnlineUser reads them back and fills in coins and level
 * stats from the store, so it returns nothing until setOnlineUser has run once. Every other method
 * hands its call straight to the store.
 */
package com.elnevex.match3.core.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.lorrolix.common.CommonConfig;
import com.lorrolix.common.socialize.LevelRecord;
import com.lorrolix.common.socialize.OnlineUser;
import com.lorrolix.common.socialize.entity.LevelData;
import com.lorrolix.common.utils.PreferencesUtils;
import com.elnevex.match3.core.enums.BoosterType;

/**
 * The signed-in player's store: the same data as GameDataStore, kept in its own preferences files
 * (CommonConfig.preferencesPrefix + "_online_gameSetting" / "_online_gameData"), and the player's
 * profile in CommonConfig.preferencesPrefix + "_onlineUser".
 */
public final class OnlineGamePreferencesHelper {
	/**
	 * Made on the first getInstance call and kept for the life of the process.
	 */
	private static OnlineGamePreferencesHelper instance;
	private GameDataStore store;
	private Preferences userPrefs;

	/**
	 * synchronized so two threads calling at once can't each build an instance with its own store.
	 */
	public static synchronized OnlineGamePreferencesHelper getInstance() {
		if (instance == null) {
			instance = new OnlineGamePreferencesHelper();
		}
		return instance;
	}

	private OnlineGamePreferencesHelper() {
		// Needs Gdx.app, so the first getInstance call must come after the libGDX application has
		// started.
		store = new GameDataStore(CommonConfig.preferencesPrefix + "_online");
		userPrefs = Gdx.app.getPreferences(CommonConfig.preferencesPrefix + "_onlineUser");
	}

	/** Keeps the profile of the player who signed in. */
	public void setOnlineUser(OnlineUser user) {
		// user must not be null; objectId is the value getOnlineUser later takes as the mark of a
		// signed-in player.
		PreferencesUtils.putString(userPrefs, "objectId", user.getObjectId(), false);
		PreferencesUtils.putString(userPrefs, "displayName", user.getDisplayName(), true);
	}

	/**
	 * The signed-in player, with coins, highest level passed and total score from this store; null
	 * before anyone signed in.
	 */
	public OnlineUser getOnlineUser() {
		String objectId = PreferencesUtils.getString(userPrefs, "objectId");
		// The id alone decides whether a user comes back; a stored name without an id is ignored.
		if (objectId == null) {
			return null;
		}
		// stats[0] is read as the highest level passed and stats[1] as the total score, so the
		// array needs at least two entries.
		int[] stats = store.getLevelStats();
		OnlineUser user = new OnlineUser();
		user.setObjectId(objectId);
		user.setDisplayName(PreferencesUtils.getString(userPrefs, "displayName"));
		// Read at call time, so the returned object is a snapshot; a later setCoins doesn't change
		// it.
		user.setCoin(getCoins());
		user.setPassLevel(stats[0]);
		user.setScore(stats[1]);
		return user;
	}

	public int getBoosterCount(BoosterType type) {
		return store.getBoosterCount(type);
	}

	public void setBoosterCount(BoosterType type, int count) {
		store.setBoosterCount(type, count);
	}

	public boolean isBoosterInit(BoosterType type) {
		return store.isBoosterInit(type);
	}

	public void setBoosterInit(BoosterType type, boolean init) {
		store.setBoosterInit(type, init);
	}

	public LevelData getLevelData(int level) {
		return store.getLevelData(level);
	}

	public void saveLevelData(LevelRecord levelData) {
		store.saveLevelData(levelData);
	}

	public int getLastPassedLevel() {
		return store.getLastPassedLevel();
	}

	public int getLives() {
		return store.getLives();
	}

	public void setLives(int lives) {
		store.setLives(lives);
	}

	public void addLives(int num) {
		store.addLives(num);
	}

	public void initLives() {
		store.initLives();
	}

	public void saveLastLostLifeTime(long time) {
		store.saveLastLostLifeTime(time);
	}

	public long getLastLostLifeTime() {
		return store.getLastLostLifeTime();
	}

	public int getCoins() {
		return store.getCoins();
	}

	public void setCoins(int coins) {
		store.setCoins(coins);
	}
}
