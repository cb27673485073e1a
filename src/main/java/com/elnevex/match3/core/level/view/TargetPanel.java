/*
 * Lays out one target icon per goal in a row, 120 units apart, each showing how many of that
 * element are still needed.
 */
package com.elnevex.match3.core.level.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.entity.LevelProgress;
import com.elnevex.match3.core.entity.PassCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 任务目标图标
 */
public final class TargetPanel extends Group{
	List<TargetItem> targets = new ArrayList<>();
	LevelProgress progress;
	PassCondition passCondition;

	public TargetPanel(GameBoard level) {
		this.progress = level.levelProgress;
		this.passCondition = level.passCondition;
		buildTargets();
	}
	/**
	 * 创建目标
	 */
	private void buildTargets(){
		Map<String, Integer> map = passCondition.getTargetMap();
		List<String> keys = new ArrayList<>(map.keySet());
		// Sorting the keys gives a fixed left-to-right order whatever the map's iteration order.
		Collections.sort(keys);
		
		Map<String, Integer> progressMap = progress.getCollectElementMap();
		int size = 0;
		for(String key : keys){
			// Goals with no positive requirement or no progress entry get no icon.
			if(map.get(key)==null || progressMap.get(key)==null ||map.get(key)<=0) continue;
			// For 20 required and 7 collected, 13 remain; collecting past the goal gives zero or
			// less, which is shown as done.
			int  num = map.get(key) - progressMap.get(key);
			TargetItem item = new TargetItem(key, num);
			item.setPosition(120*size, 0);
			addActor(item);
			targets.add(item);
			size++;
		}
		// This equals 120 per icon, so with no icons the width is 0.
		setSize(120*(size-1) + 120 ,150);
	}
}
