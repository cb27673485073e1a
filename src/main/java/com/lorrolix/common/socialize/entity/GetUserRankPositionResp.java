/*
 * A plain holder of one leaderboard answer: the player's rank in count, plus their score and
 * passed-level total.
 */
package com.lorrolix.common.socialize.entity;

/**
 * A player's place on the leaderboard: count is the rank, from 1.
 */
public class GetUserRankPositionResp {
	private int count;
	private int score;
	private int passLevel;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getPassLevel() {
		return passLevel;
	}

	public void setPassLevel(int passLevel) {
		this.passLevel = passLevel;
	}
}
