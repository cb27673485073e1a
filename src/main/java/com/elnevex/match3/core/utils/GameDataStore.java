/*
 * Persists level results and player settings (lives, coins, booster counts, timestamps, daily
 * ad-watch counts) in two libGDX Preferences stores, one for settings and one for level data keyed
 * by level number. Each level record is a string "score|starNum" with an optional "|objectId",
 * which getLevelData and getAllLevelData split back into LevelData objects. getInstance builds one
 * shared store whose preference names use the CommonConfig prefix, while the package-private
 * constructor opens separate stores under any prefix. Life recovery in initLives depends on the
 * lost-life time saved through saveLastLostLifeTime.
 */
package com.elnevex.match3.core.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.lorrolix.common.CommonConfig;
import com.lorrolix.common.socialize.LevelRecord;
import com.lorrolix.common.socialize.entity.LevelData;
import com.lorrolix.common.utils.PreferencesUtils;
import com.elnevex.match3.GameConfig;
import com.elnevex.match3.core.enums.BoosterType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * 游戏数据持久层存储
 */
public final class GameDataStore {
	/**
	 * Created lazily by the synchronized getInstance, so concurrent first calls still build just
	 * one store.
	 */
	private static GameDataStore instance;
	private Preferences settingsPrefs;
	private Preferences dataPrefs;
	
	public static synchronized GameDataStore getInstance(){
		if(instance == null){
			instance = new GameDataStore();
		}
		return instance;
	}
	
	private GameDataStore(){
		settingsPrefs = Gdx.app.getPreferences(CommonConfig.preferencesPrefix + "_gameSetting");
		dataPrefs = Gdx.app.getPreferences(CommonConfig.preferencesPrefix + "_gameData");
	}
	
	/** A store of its own in the files prefix + "_gameSetting" and prefix + "_gameData". */
	GameDataStore(String prefix){
		settingsPrefs = Gdx.app.getPreferences(prefix + "_gameSetting");
		dataPrefs = Gdx.app.getPreferences(prefix + "_gameData");
	}
	
	/**
	 * 保存第某关的数据
	 * string格式:score|starNum|objectId
	 */
	public void saveLevelData(LevelRecord levelData){
		int level = levelData.getLevel();
		int score = levelData.getScore();
		int starNum = levelData.getStarNum();
		// Example: score 1200, 3 stars and objectId "a1" give "1200|3|a1"; with a null objectId
		// the value is "1200|3".
		String str = score + "|" + starNum;
		String objectId = levelData.getObjectId();
		if(objectId != null){
			str += "|" + levelData.getObjectId();
		}
		PreferencesUtils.putString(dataPrefs, String.valueOf(level), str,true);
	}
	
	public LevelData getLevelData(int level) {
		String levelDataString = PreferencesUtils.getString(dataPrefs, level + "");
		if(levelDataString!=null && !"".equals(levelDataString)){
			// The pipe is escaped because split takes a regex, and a bare "|" would match the
			// empty string.
			String[] mdls = levelDataString.split("\\|");
			if (mdls != null) {
				LevelData levelData = new LevelData();
				// Any field count other than two or three returns a LevelData with nothing set,
				// not even the level; non-numeric fields make parseInt throw
				// NumberFormatException.
				if(mdls.length==2){
					levelData.setScore(Integer.parseInt(mdls[0]));
					levelData.setStarNum(Integer.parseInt(mdls[1]));
					levelData.setLevel(level);
				}else if(mdls.length==3){
					levelData.setScore(Integer.parseInt(mdls[0]));
					levelData.setStarNum(Integer.parseInt(mdls[1]));
					levelData.setObjectId(mdls[2]);
					levelData.setLevel(level);
				}
				return levelData;
			}
		}
		return null;
	}
	
	/**
	 * 得到最后一次通关的关卡
	 */
	public int getLastPassedLevel(){
		int lastPassedLevel = 0;
		// Scans upward from level 1 and stops at the first level with no entry, so saved levels 1,
		// 2 and 4 give 2, and an empty store gives 0.
		for(int i = 1; i <= GameConfig.levelCount; i++){
			String levelDataString = PreferencesUtils.getString(dataPrefs, i + "");
			if(levelDataString==null || "".equals(levelDataString)){
				break;
			}
			lastPassedLevel = i;
		}
		return lastPassedLevel;
	}
	
	/**
	 * Returns {highest saved level, sum of all saved scores}; with no saved levels it returns {0,
	 * 0}.
	 */
	public int[] getLevelStats(){
		int[] ar = new int[2];
		int maxLevel=0;
		int totalScore=0;
		List<LevelRecord> levelDataList = getAllLevelData();
		for(LevelRecord levelData:levelDataList){
			if(levelData.getLevel() > maxLevel){
				maxLevel = levelData.getLevel();
			}
			totalScore+=levelData.getScore();
		}
		ar[0] = maxLevel;
		ar[1] = totalScore;
		return ar;
	}
	
	public List<LevelRecord> getAllLevelData() {
		List<LevelRecord> levelDataList = new ArrayList<LevelRecord>();
		// Every key in the data store must be an integer string, because parseInt(key) below
		// throws on anything else.
		Set<String> keys = dataPrefs.get().keySet();
		for(String key : keys){
			String levelDataString = PreferencesUtils.getString(dataPrefs, key);
			if(levelDataString!=null && !"".equals(levelDataString)){
				String[] mdls = levelDataString.split("\\|");
				if (mdls != null) {
					LevelData levelData = new LevelData();
					if(mdls.length==2){
						levelData.setScore(Integer.parseInt(mdls[0]));
						levelData.setStarNum(Integer.parseInt(mdls[1]));
						levelData.setLevel(Integer.parseInt(key));
					}else if(mdls.length==3){
						levelData.setScore(Integer.parseInt(mdls[0]));
						levelData.setStarNum(Integer.parseInt(mdls[1]));
						levelData.setLevel(Integer.parseInt(key));
						levelData.setObjectId(mdls[2]);
					}
					levelDataList.add(levelData);
				}
			}
		}
		// The preference key set has no level order, so the list is sorted ascending by level
		// here.
		Collections.sort(levelDataList, new Comparator<LevelRecord>(){
			@Override
			public int compare(LevelRecord o1, LevelRecord o2) {
				return o1.getLevel()-o2.getLevel();
			}
		});
		return levelDataList;
	}
	
	public int getCommented(){
		return PreferencesUtils.getInt(settingsPrefs, "comment");
	}
	
	public void setCommented(){
		PreferencesUtils.putInt(settingsPrefs, "comment", 1,true);
	}
	
	/**
	 * 最后一次失去生命的时间
	 */
	public void saveLastLostLifeTime(long lastLostLifeTime){
		PreferencesUtils.putLong(settingsPrefs, "lastLostLifeTime", lastLostLifeTime);
	}
	
	public long getLastLostLifeTime(){
		return PreferencesUtils.getLong(settingsPrefs, "lastLostLifeTime");
	}
	
	/**
	 * 保存最后一次抽奖时间
	 */
	public void saveLastLotteryTime(long lastLotteryTime){
		PreferencesUtils.putLong(settingsPrefs, "lastLotteryTime", lastLotteryTime);
	}
	
	public long getLastLotteryTime(){
		return PreferencesUtils.getLong(settingsPrefs, "lastLotteryTime");
	}
	
	public int getLives(){
		return PreferencesUtils.getInt(settingsPrefs, "myLives");
	}
	
	public void setLives(int lives){
		PreferencesUtils.putInt(settingsPrefs, "myLives", lives, true);
	}
	
	/**
	 * Lives are capped at 5 but have no lower bound: 4 lives plus 3 gives 5, while a negative num
	 * can push the total below zero.
	 */
	public void addLives(int num){
		int lives = this.getLives() + num;
		int maxLives = 5;
		setLives(lives<=maxLives? lives:maxLives);
	}
	
	public void initLives() {
		// On the first run the flag is stored and the player starts with 5 lives; on later runs
		// lives regenerate from elapsed time.
		boolean init = PreferencesUtils.getBoolean(settingsPrefs, "initLives", false);
		if(!init) {
			//说明从来没有初始化过,初始化数据
			PreferencesUtils.putBoolean(settingsPrefs, "initLives", true, false);
			int currentLives = 5;
			setLives(currentLives);
		}else {
			int minutesPass = 15; //生命恢复的时间间隔为15分钟
			//判断下当前时间和上次丢失的时间，看是否间隔了minute分钟的倍数
			long lastLostLifeTime = getLastLostLifeTime();
			long nowMillis = System.currentTimeMillis();
			// Example: a life lost 47 minutes ago gives passMinutes 47 and passN 3, which adds 3
			// lives up to the cap of 5. The timer then restarts at now, so the remaining 2 minutes
			// do not carry over.
			long passMinutes = (nowMillis - lastLostLifeTime)/(60L*1000L);
			int passN = (int)(passMinutes / minutesPass);
			if(passN > 0) {
				int currentLives = getLives();
				// At full lives neither the timer nor the lives change.
				if(currentLives<5) {
					saveLastLostLifeTime(System.currentTimeMillis());
					addLives(passN);
				}
			}
		}
	}
	
	public void recordAdWatch() {
		// The counter key includes the local date, for example "watchAd_" plus yyyyMMdd, so each
		// calendar day counts under a new key.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String today = sdf.format(new Date());
		int count = PreferencesUtils.getInt(settingsPrefs,"watchAd_" + today) + 1;
		PreferencesUtils.putInt(settingsPrefs, "watchAd_" + today, count, true);
	}
	
	public int getCoins(){
		return PreferencesUtils.getInt(settingsPrefs, "myCoins");
	}
	
	public void setCoins(int coins){
		PreferencesUtils.putInt(settingsPrefs, "myCoins", coins, true);
	}
	
	public int getBoosterCount(BoosterType boosterType){
		return PreferencesUtils.getInt(settingsPrefs, boosterType.getCode());
	}
	
	public void setBoosterCount(BoosterType boosterType,int count){
		PreferencesUtils.putInt(settingsPrefs, boosterType.getCode(), count, true);
	}
	
	/**
	 * The init flag is stored under "init_" plus the booster code, separate from the count, which
	 * is stored under the bare code.
	 */
	public boolean isBoosterInit(BoosterType boosterType){
		return PreferencesUtils.getBoolean(settingsPrefs, "init_" + boosterType.getCode(),false);
	}
	
	public void setBoosterInit(BoosterType boosterType,Boolean init){
		PreferencesUtils.putBoolean(settingsPrefs, "init_" + boosterType.getCode(), init.booleanValue(), true);
	}
	
}
