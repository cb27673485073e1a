/*
 * Turns a finished level's score into stars and a coin reward and merges it with the stored record
 * for the level. The result is saved through BoosterManager, and the stars, coins and best score
 * are written back into the LevelProgress. The record is also submitted online when a logged-in
 * session exists.
 */
package com.elnevex.match3.core.logic;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.AdResult;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.socialize.SocializeSession;
import com.lorrolix.common.socialize.entity.LevelData;
import com.elnevex.match3.GameConfig;
import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.listener.EntityListener;
import com.elnevex.match3.core.entity.LevelProgress;
import com.elnevex.match3.core.hud.BoardStage;
import com.elnevex.match3.core.utils.BoosterManager;

public final class LevelResultSaver implements EntityListener {
	
	public BoardStage context;
	public GameBoard board;
	
	public LevelResultSaver(BoardStage boardStage) {
		this.context = boardStage;
		board = boardStage.state;
	}

	@Override
	public final void visit(LevelProgress stock) {
		int score = stock.getCurrScore();
		int starNum = 1;
		
		// starScores needs at least three entries. With thresholds 1000 and 2000 at indexes 1 and
		// 2, a score of 1500 earns 2 stars and 900 earns 1.
		int[] levelStarScores = board.levelData.getStarScores();
		if (score >= levelStarScores[2]) {
			starNum = 3;
		}else if (score >= levelStarScores[1]) {
			starNum = 2;
		} 
		// replaying a level already stored gives fewer coins
		int coin = 20;
		if (BoosterManager.getInstance().getLevelData(board.levelId)==null) {
			coin = 100;
		}
		
		final LevelData newLd = new LevelData();
		newLd.setLevel(board.levelId);
		newLd.setScore(score);
		newLd.setStarNum(starNum);
		newLd.setCoin(coin);
		
		LevelData oldLd = BoosterManager.getInstance().getLevelData(board.levelId);
		Gdx.app.log(GameConfig.logTag, "saveGameData() - oldLd="+oldLd);
		boolean firstTime = false;
		if (oldLd!=null) {
			// keep the better result already stored
			if (newLd.getScore()<oldLd.getScore()) {
				newLd.setScore(oldLd.getScore());
				newLd.setStarNum(oldLd.getStarNum());
				score = oldLd.getScore();
			}
		}else {
			firstTime = true;
		}
		final boolean fFirstTime = firstTime;
		newLd.setFirstTime(firstTime);
		stock.setStarNum(starNum);
		stock.setRewardCoins(coin);
		stock.setBestScore(score);
		
		BoosterManager.getInstance().saveLevelData(newLd);
		
		if(SocializeSession.instance!=null&&SocializeSession.instance.isLoggedIn()){
			if(SocializeSession.instance!=null){
				SocializeSession.instance.submitLevelData(newLd, new ResultCallback(){
					@Override
					public void onResult(AdResult result) {
						// A first-time record is saved again once the submit callback runs.
						if(fFirstTime)
							BoosterManager.getInstance().saveLevelData(newLd);
						Gdx.app.log(GameConfig.logTag, "submit levelData success");
					}
				});
			}
		}
	}
	
}
