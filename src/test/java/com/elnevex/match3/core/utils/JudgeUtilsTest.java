/*
 * Walks one level's progress through all four judge outcomes against a target of two A elements.
 */
package com.elnevex.match3.core.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.elnevex.match3.core.entity.LevelProgress;
import com.elnevex.match3.core.entity.PassCondition;
import com.elnevex.match3.core.enums.JudgeResult;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

class JudgeUtilsTest {

	@Test
	void movesLeftAndTargetsDecideTheOutcome() {
		PassCondition condition = new PassCondition();
		Map<String, Integer> targets = new HashMap<>();
		targets.put("A", 2);
		condition.setTargetMap(targets);
		LevelProgress stock = new LevelProgress();
		stock.setLeftMoves(3);
		stock.collectElement("A");
		// 1 of 2 collected with 3 moves left: play goes on.
		assertEquals(JudgeResult.goOn, JudgeUtils.judge(condition, stock));
		stock.setLeftMoves(0);
		// Out of moves and short of the target: fail.
		assertEquals(JudgeResult.fail, JudgeUtils.judge(condition, stock));
		stock.collectElement("A");
		// Target met with no moves left: success.
		assertEquals(JudgeResult.success, JudgeUtils.judge(condition, stock));
		stock.setLeftMoves(1);
		// Target met with a move still left: reward.
		assertEquals(JudgeResult.reward, JudgeUtils.judge(condition, stock));
	}
}
