/*
 * Holds the running record of one level: its number, current and best score, stars, reward coins,
 * moves left, and how many of each element type have been collected. The score grows through
 * addScore and returns to zero through resetCurrScore. Collected counts grow one at a time through
 * collectElement and are read back with getCollectCount, which turns a missing type into 0. Only
 * the two updating methods lock the object; every other member is plain field access.
 */
package com.elnevex.match3.core.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 当前关卡状态
 */
public final class LevelProgress {
	/** 第几关	*/
	private int level;
	/** 当前得分	*/
	private int currScore;
	/** 最高分		*/
	private int bestScore;
	/** 获得星级	*/
	private int starNum;
	/** 获得金币	*/
	private int rewardCoins;
	/** 剩余步数		*/
	private int leftMoves;
	/** 已消除的元素 */
	private Map<String, Integer> hasCollectElementMap = new HashMap<String, Integer>();
	
	public final int getLevel() {
		return level;
	}

	/**
	 * Never returns null; a type that was never collected counts as 0.
	 */
	public final Integer getCollectCount(String collect){
		Integer i = hasCollectElementMap.get(collect);
		return i==null? 0:i;
	}

	public final void setLevel(int level) {
		this.level = level;
	}
	
	public final int getCurrScore() {
		return currScore;
	}

	/**
	 * Synchronized so that concurrent calls do not lose increments. The first call for a type
	 * stores 1.
	 */
	public final synchronized void collectElement(String type){
		// This is a read-modify-write, so a type at 2 becomes 3. getCollectCount runs inside the
		// same lock, so the read and the put are never split.
		hasCollectElementMap.put(type, getCollectCount(type) + 1);
	}
	
	public final void setBestScore(int bestScore) {
		this.bestScore = bestScore;
	}

	/**
	 * currScore changes only here and in addScore; there is no setter.
	 */
	public final void resetCurrScore(){
		this.currScore = 0;
	}

	public final void setStarNum(int starNum) {
		this.starNum = starNum;
	}

	public final int getStarNum() {
		return starNum;
	}

	public final void setRewardCoins(int rewardCoins) {
		this.rewardCoins = rewardCoins;
	}

	public final int getRewardCoins() {
		return rewardCoins;
	}

	public final void setLeftMoves(int leftMoves) {
		this.leftMoves = leftMoves;
	}

	public final int getLeftMoves() {
		return leftMoves;
	}
	
	/**
	 * Synchronized like collectElement, but plain getters read without the lock.
	 */
	public final synchronized void addScore(int add){
		// add may be negative, and nothing here bounds currScore.
		this.currScore += add;
	}

	/**
	 * Returns the live map, and access through it is not synchronized.
	 */
	public final Map<String, Integer> getCollectElementMap() {
		return hasCollectElementMap;
	}

	@Override
	public final String toString() {
		return "CurrState [level=" + level + ", currScore=" + currScore + ", bestScore=" + bestScore + ", starNum=" + starNum
				+ ", rewardCoins=" + rewardCoins + 
				", leftMoves=" + leftMoves + 
				", hasCollectElementMap=" + hasCollectElementMap + "]";
	}
}
