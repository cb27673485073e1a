/*
 * Routes player-state reads and writes for boosters, lives, coins and level progress to one of two
 * stores: the online preferences helper when a social session exists and is logged in, otherwise
 * the local data store. The choice is made again on every call through isOnlineEnabled, so logging
 * in or out switches stores between calls, and this class copies nothing from one store to the
 * other. Lottery time, ad watches and rating state always go to the local store whatever the login
 * state. Callers reach it through the lazily created singleton.
 */
package com.elnevex.match3.core.utils;

import com.lorrolix.common.socialize.LevelRecord;
import com.lorrolix.common.socialize.SocializeSession;
import com.lorrolix.common.socialize.entity.LevelData;
import com.elnevex.match3.core.enums.BoosterType;

/**
 * 道具管理器
 */
public final class BoosterManager{
    private static BoosterManager instance;
    /**
     * Both stores are fetched once when the singleton is built, and the instance keeps those
     * references.
     */
    private OnlineGamePreferencesHelper onlinePrefs=OnlineGamePreferencesHelper.getInstance();
    private GameDataStore localPrefs = GameDataStore.getInstance();

    private BoosterManager() {
    }


    /** 获取实例 */
    public static synchronized BoosterManager getInstance() {
        // Creation happens inside a synchronized method, so concurrent first calls still produce a
        // single instance.
        if (instance == null) {
            instance = new BoosterManager();
        }
        return instance;
    }

    /**
     * Both checks are needed: the session may be missing entirely, or present but logged out, and
     * either case falls back to local storage.
     */
    private static boolean isOnlineEnabled() {
        return SocializeSession.instance != null && SocializeSession.instance.isLoggedIn();
    }

    /**
     * 获取道具数量
     */
    public int getBoosterCount(BoosterType type) {
        return isOnlineEnabled() ? onlinePrefs.getBoosterCount(type) : localPrefs.getBoosterCount(type);
    }

    /**
     * 获取指定关卡的数据
     */
    public LevelData getLevelData(int levelIndex) {
        if(isOnlineEnabled()){
            return onlinePrefs.getLevelData(levelIndex);
        }else{
            return localPrefs.getLevelData(levelIndex);
        }
    }

    /**
     * Stored locally even when logged in, and read back by getLastLotteryTime.
     */
    public void setLastLotteryTime(long lastLotteryTime) {
        localPrefs.saveLastLotteryTime(lastLotteryTime);
    }

    public void saveLevelData(LevelRecord levelData) {
        if(isOnlineEnabled()){
            onlinePrefs.saveLevelData(levelData);
        }else{
            localPrefs.saveLevelData(levelData);
        }
    }


    /**
     * 保存道具数据
     * @param type 道具类型
     * @param count 道具数目
     */
    public void setBoosterCount(BoosterType type, int count) {
        if(isOnlineEnabled()){
            onlinePrefs.setBoosterCount(type,count);
        }else{
            localPrefs.setBoosterCount(type,count);
        }
    }


    // ------------- 生命值相关 -----------------
    /**
     * 获取用户当前生命值
     */
    public int getLife() {
        return isOnlineEnabled() ? onlinePrefs.getLives() : localPrefs.getLives();
    }

    /**
     * 设置用户当前生命值
     */
    public void setLife(int life) {
        if(isOnlineEnabled()){
            onlinePrefs.setLives(life);
        }else{
            localPrefs.setLives(life);
        }
    }

    /**
     * 返回指定道具是否已经可用
     */
    public boolean isBoosterUnlocked(BoosterType type){
        if(isOnlineEnabled()){
            // A booster is usable once the next playable level reaches its unlock level; for
            // example, last passed 4 and unlock level 5 gives 4+1 >= 5, which is true, while last
            // passed 3 gives false.
            return (onlinePrefs.getLastPassedLevel()+1) >= type.getUnlockedLevel();
        }else{
            return (localPrefs.getLastPassedLevel()+1) >= type.getUnlockedLevel();
        }
    }


    /**
     * 返回用户当前金币数目
     */
    public int getCoins() {
        return isOnlineEnabled() ? onlinePrefs.getCoins() : localPrefs.getCoins();
    }

    public void setCoins(int coins) {
        if(isOnlineEnabled()){
            onlinePrefs.setCoins(coins);
        }else{
            localPrefs.setCoins(coins);
        }
    }


    /**
     * Adds exactly one life, and no upper bound is checked here, unlike the floor of zero in
     * consumeLife.
     */
    public void addLife() {
        if(isOnlineEnabled()){
            onlinePrefs.addLives(1);
        }else{
            localPrefs.addLives(1);
        }
    }

    /**
     * 增加用户当前金币数目
     * @param count 要增加的金币数目，负数表示减少
     */
    public void addCoins(int count) {
        // Read-modify-write on the active store; a negative count lowers the total, and the sum is
        // stored as computed with no bound.
        if(isOnlineEnabled()){
            int coins = onlinePrefs.getCoins()+count;
            onlinePrefs.setCoins(coins);
        }else{
            int coins = localPrefs.getCoins()+count;
            localPrefs.setCoins(coins);
        }
    }

    /**
     * 消耗用户一次生命值
     */
    public void consumeLife() {
        if(isOnlineEnabled()){
            int lives = onlinePrefs.getLives();
            // Only the first loss from a full count of 5 records the timestamp, so the recovery
            // timer runs from the first life lost and later losses keep that earlier time.
            if(lives==5){
                onlinePrefs.saveLastLostLifeTime(System.currentTimeMillis());
            }
            // The value is clamped at zero, so consuming with 0 lives stores 0 rather than -1.
            lives--;
            onlinePrefs.setLives(lives>=0?lives:0);
        }else{
            int lives = localPrefs.getLives();
            if(lives==5){//当前生命值为5时，第一次丢生命会记录一次时间，作为恢复计时
                localPrefs.saveLastLostLifeTime(System.currentTimeMillis());
            }
            lives--;
            localPrefs.setLives(lives>=0?lives:0);
        }
    }

    /**
     * 初始化给定关卡可以解锁开放拥有的道具
     */
    public void unlockBoostersForLevel(int levelIndex) {
        // Grants 2 of each booster whose unlock level equals levelIndex, but only for a level
        // beyond the last passed one and only while that booster's init flag is unset, so replays
        // and repeat calls never grant twice. For example, with last passed 4, levelIndex 5, and a
        // booster that unlocks at 5 and has a count of 0, the count becomes 2 and the flag is set.
        if(isOnlineEnabled()){
            if(levelIndex>onlinePrefs.getLastPassedLevel()){
                for(BoosterType type:BoosterType.values()){
                    int typeLevel = type.getUnlockedLevel();
                    if(!onlinePrefs.isBoosterInit(type) && levelIndex==typeLevel){
                        onlinePrefs.setBoosterInit(type, true);
                        int typeCount = onlinePrefs.getBoosterCount(type);
                        typeCount+=2;
                        onlinePrefs.setBoosterCount(type, typeCount);
                    }
                }
            }
        }else{
            if (levelIndex > localPrefs.getLastPassedLevel()) {
                for (BoosterType type : BoosterType.values()) {
                    int typeLevel = type.getUnlockedLevel();
                    if (!localPrefs.isBoosterInit(type) && levelIndex == typeLevel) {
                        localPrefs.setBoosterInit(type, true);
                        localPrefs.setBoosterCount(type, localPrefs.getBoosterCount(type) + 2);
                    }
                }
            }
        }
    }

    /**
     * 重置生命值
     */
    public void recoverLife() {
        // Resets lives to whatever starting value the active store's initLives defines.
        if(isOnlineEnabled()){
            onlinePrefs.initLives();
        }else{
            localPrefs.initLives();
        }
    }

    /**
     * Ad watches are recorded in the local store only.
     */
    public void onAdWatched() {
        localPrefs.recordAdWatch();
    }


    /**
     * 返回当期关卡进度
     */
    public int getLastPassedLevel() {
        return isOnlineEnabled() ? onlinePrefs.getLastPassedLevel() : localPrefs.getLastPassedLevel();
    }


    /**
     * The rated flag is kept locally regardless of login, and getRatedCount reads it back.
     */
    public void markRated() {
        localPrefs.setCommented();
    }


    /** 获取用户恢复生命值的时间点 */
    public long getLifeRecoverTime() {
        // Returns the stored time of the first life lost from full (see consumeLife), not a future
        // recovery moment.
        return isOnlineEnabled() ? onlinePrefs.getLastLostLifeTime() : localPrefs.getLastLostLifeTime();
    }

    public long getLastLotteryTime() {
        return localPrefs.getLastLotteryTime();
    }
    
    public int getRatedCount() {
    	return localPrefs.getCommented();
    }
}
