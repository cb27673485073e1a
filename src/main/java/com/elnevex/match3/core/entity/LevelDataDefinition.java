/*
 * Holds one level's data as a serializable bean: string grids for elements, two tile layers, map,
 * conveyors, water, fog and several kinds of drop points, plus star scores, element chances, a
 * sequence list, a pass condition and a doBad flag. Every getter returns the stored array, map or
 * list itself, and every setter stores the reference it is given, with no copy. A caller that
 * edits a returned grid therefore edits this object. No check ties the grids' sizes to each other.
 */
package com.elnevex.match3.core.entity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关卡数据定义
 */
public class LevelDataDefinition implements Serializable {
	/**
	 * Fixed at 1 so that Java serialization still reads data written before a compatible class
	 * change; changing it makes earlier serialized data fail to load.
	 */
	private static final long serialVersionUID = 1L;
	/** 评分 */
	private int[] starScores;
	/** 元素投放规则 */
	private Map<String, Integer> elementChance = new HashMap<String, Integer>();
	/** 元素数据 */ 
	private String[][] elementsData;
	/** 地板块数据 */
	private String[][] tilesData;
	/** 第二层地板块数据 */
	private String[][] tilesData2;
	/** 地图数据 */
	private String[][] mapsData;
	/** 传送带数据 */
	private String[][] conveyorsData;
	/** 水池数据 */
	private String[][] watersData;
	/** 迷雾数据 */
	private String[][] fogsData;
	/** 投放序列	*/
	private String[][] drops; 
	/** 投放左转弯序列  */
	private String[][] dropLTs; 
	/** 投放右转弯序列 */
	private String[][] dropRTs; 
	/** 投放其它位置 */
	private String[][] dropOthers; 
	/** 投放序列列表 */
	private List<String> seqsList;
	/** 过关条件 */
	private PassCondition passCondition;
	/**
	 * Defaults to false until setDoBad is called.
	 */
	private boolean doBad;

	public String[][] getConveyorsData() {
		return conveyorsData;
	}

	public String[][] getDropLTs() {
		return dropLTs;
	}

	public String[][] getDropOthers() {
		return dropOthers;
	}

	public String[][] getDropRTs() {
		return dropRTs;
	}

	public String[][] getDrops() {
		return drops;
	}

	public Map<String, Integer> getElementChance() {
		return elementChance;
	}

	public String[][] getElementsData() {
		return elementsData;
	}

	public String[][] getFogsData() {
		return fogsData;
	}

	public String[][] getMapsData() {
		return mapsData;
	}

	public PassCondition getPassCondition() {
		return passCondition;
	}

	public List<String> getSeqsList() {
		return seqsList;
	}

	public int[] getStarScores() {
		return starScores;
	}

	public String[][] getTilesData() {
		return tilesData;
	}

	public String[][] getTilesData2() {
		return tilesData2;
	}

	public String[][] getWatersData() {
		return watersData;
	}

	public boolean isDoBad() {
		return doBad;
	}

	/**
	 * Like every setter here, accepts null and stores it as is, so the matching getter then
	 * returns null.
	 */
	public void setConveyorsData(String[][] conveyorsData) {
		this.conveyorsData = conveyorsData;
	}

	public void setDoBad(boolean doBad) {
		this.doBad = doBad;
	}

	public void setDropLTs(String[][] dropLTs) {
		this.dropLTs = dropLTs;
	}

	public void setDropOthers(String[][] dropOthers) {
		this.dropOthers = dropOthers;
	}

	public void setDropRTs(String[][] dropRTs) {
		this.dropRTs = dropRTs;
	}

	public void setDrops(String[][] drops) {
		this.drops = drops;
	}

	/**
	 * Replaces the starting empty map; passing null makes getElementChance return null from then
	 * on.
	 */
	public void setElementChance(Map<String, Integer> elementChance) {
		this.elementChance = elementChance;
	}

	public void setElementsData(String[][] elementsData) {
		this.elementsData = elementsData;
	}

	public void setFogsData(String[][] fogsData) {
		this.fogsData = fogsData;
	}

	public void setMapsData(String[][] mapsData) {
		this.mapsData = mapsData;
	}

	public void setPassCondition(PassCondition passCondition) {
		this.passCondition = passCondition;
	}

	/**
	 * Starts null, unlike elementChance, so callers must set it before iterating over getSeqsList.
	 */
	public void setSeqsList(List<String> seqsList) {
		this.seqsList = seqsList;
	}

	/**
	 * Stored with no length or ordering check, so the number of score thresholds is whatever the
	 * caller supplies.
	 */
	public void setStarScores(int[] starScores) {
		this.starScores = starScores;
	}

	public void setTilesData(String[][] tilesData) {
		this.tilesData = tilesData;
	}

	public void setTilesData2(String[][] tilesData2) {
		this.tilesData2 = tilesData2;
	}

	public void setWatersData(String[][] watersData) {
		this.watersData = watersData;
	}

	@Override
	public String toString() {
		// A null grid or array prints as "null", because Arrays.toString returns that for a null
		// argument, and seqsList and passCondition use their own toString.
		return "LevelDataDefinition [starScores=" + Arrays.toString(starScores) + ", elementChance=" + elementChance + 
				", elementsData=" + Arrays.toString(elementsData) + 
				", tilesData=" + Arrays.toString(tilesData) + 
				", tilesData2=" + Arrays.toString(tilesData2) + 
				", mapsData=" + Arrays.toString(mapsData) + 
				", conveyorsData=" + Arrays.toString(conveyorsData) + 
				", watersData=" + Arrays.toString(watersData) + 
				", fogsData=" + Arrays.toString(fogsData) + 
				", drops=" + Arrays.toString(drops) + 
				", dropLTs=" + Arrays.toString(dropLTs) + 
				", dropRTs=" + Arrays.toString(dropRTs) + 
				", dropOthers=" + Arrays.toString(dropOthers) + 
				", seqsList=" + seqsList + 
				", passCondition=" + passCondition + 
				", doBad=" + doBad + "]";
	}
}
