/*
 * A SocializeUser extended with a channel user id and leaderboard totals; equality still comes
 * only from the inherited objectId, so none of these fields affect equals or hashCode.
 */
package com.lorrolix.common.socialize;

import com.lorrolix.common.socialize.entity.SocializeUser;

/**
 * A player with the totals of the levels passed.
 */
public class OnlineUser extends SocializeUser {
	private String channalUserId;
	private int score;
	private int passLevel;

	public String getChannalUserId() {
		return channalUserId;
	}

	public void setChannalUserId(String channalUserId) {
		this.channalUserId = channalUserId;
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
