/*
 * Describes how a level is passed: a condition type, a move limit, a list of element types and a
 * map from type to target count. Fields are package-private, so classes in this package may read
 * or write them directly. Getters and setters share references with no copy. targetMap starts
 * empty, while macthTypes starts null.
 */
package com.elnevex.match3.core.entity;

import com.elnevex.match3.core.enums.PassConditionType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 过关条件
 */
public class PassCondition {
	PassConditionType passConditionType;
	/** 限定步数 */
	int moveLimit;
	/** 消除指定的元素 */
	List<String> macthTypes;
	/** 达到目标元素总数 */
	Map<String, Integer> targetMap = new HashMap<String, Integer>();
	
	
	public List<String> getMacthTypes() {
		return macthTypes;
	}

	public int getMoveLimit() {
		return moveLimit;
	}

	public PassConditionType getPassConditionType() {
		return passConditionType;
	}

	/**
	 * Returns null for a type missing from targetMap, unlike LevelProgress.getCollectCount, which
	 * returns 0. Unboxing the result needs a null check.
	 */
	public Integer getTargetCount(String type){
		return targetMap.get(type);
	}

	/**
	 * Returns the live map, so a put through it changes what getTargetCount reports.
	 */
	public Map<String, Integer> getTargetMap() {
		return targetMap;
	}

	public void setMacthTypes(List<String> macthTypes) {
		this.macthTypes = macthTypes;
	}

	public void setMoveLimit(int moveLimit) {
		this.moveLimit = moveLimit;
	}

	public void setPassConditionType(PassConditionType passConditionType) {
		this.passConditionType = passConditionType;
	}

	/**
	 * Passing null makes getTargetCount throw NullPointerException, since it calls get on this
	 * map.
	 */
	public void setTargetMap(Map<String, Integer> targetMap) {
		this.targetMap = targetMap;
	}

	@Override
	public String toString() {
		return "PassCondition [passConditionType=" + passConditionType + ", moveLimit=" + moveLimit + 
				", macthTypes=" + macthTypes + 
				", targetMap=" + targetMap + "]";
	}
}
