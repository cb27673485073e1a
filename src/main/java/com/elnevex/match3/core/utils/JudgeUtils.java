/*
 * Decides a level's state by comparing collected element counts with the pass condition's targets.
 * With moves left, meeting every target gives reward and otherwise goOn. With no moves left,
 * meeting them gives success and otherwise fail.
 */
package com.elnevex.match3.core.utils;

import com.elnevex.match3.core.entity.LevelProgress;
import com.elnevex.match3.core.entity.PassCondition;
import com.elnevex.match3.core.enums.JudgeResult;

import java.util.Iterator;
import java.util.Map;

public final class JudgeUtils {
	
	public static JudgeResult judge(PassCondition passCondition,LevelProgress levelProgress){
		JudgeResult result = JudgeResult.goOn;
		// The check is leftMoves > 0 against <= 0; for example, targets met with 3 moves left give
		// reward, and with 0 left they give success.
		if(levelProgress.getLeftMoves()>0){
			boolean passed = checkTargets(passCondition, levelProgress);
			if(passed){
				result = JudgeResult.reward;
			}else{
				result = JudgeResult.goOn;
			}
		}else{
			boolean passed = checkTargets(passCondition, levelProgress);
			if(passed){
				result = JudgeResult.success;
			}else{
				result = JudgeResult.fail;
			}
		}
		return result;
	}
	/**
	 * 判断passCondition  和boosterStock是否匹配,若目标都达成则返回true，否则返回false
	 */
	private static boolean checkTargets(PassCondition passCondition,LevelProgress levelProgress){
		// A null target map counts as passed, and so does an empty one, because the loop never
		// runs.
		if(passCondition.getTargetMap()!=null){
			boolean passed=true;
			Map<String, Integer> targetMap = passCondition.getTargetMap();
			Map<String, Integer> collectElementMap = levelProgress.getCollectElementMap();
			Iterator<String> it = targetMap.keySet().iterator();
			while(it.hasNext()){
				String key = it.next();
				
				Integer targetCount = targetMap.get(key);
				
				Integer itemCount = collectElementMap.get(key);
				// A target never collected (null) fails at once, a count at or above the target
				// passes, and the first unmet target ends the scan.
				if(itemCount==null||itemCount<targetCount){
					passed = false;
					break;
				}
			}
			if(!passed){
				return false;
			}
		}
		return true;
	}
}
