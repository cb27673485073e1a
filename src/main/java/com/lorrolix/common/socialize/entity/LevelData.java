/*
 * A mutable holder of one level's result that also serves as a LevelRecord, so its level, score,
 * stars and objectId can be read through that interface.
 */
package com.lorrolix.common.socialize.entity;

import com.lorrolix.common.socialize.LevelRecord;

/**
 * One level's result: best score, stars, coins earned, and the server's id once uploaded.
 */
public class LevelData implements LevelRecord {
	private int level;
	private int score;
	private int starNum;
	private int coin;
	private boolean firstTime;
	private String objectId;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getStarNum() {
		return starNum;
	}

	public void setStarNum(int starNum) {
		this.starNum = starNum;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	public void setFirstTime(boolean firstTime) {
		this.firstTime = firstTime;
	}

	public String getObjectId() {
		return objectId;
	}

	/**
	 * Set once the server has stored the record; while it is null the record counts as not
	 * uploaded.
	 */
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
}
