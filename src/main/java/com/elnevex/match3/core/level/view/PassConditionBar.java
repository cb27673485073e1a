/*
 * Lays out one PassConditionItem per level target with a positive count, left to right in 110-unit
 * steps, and sizes the group to fit.
 */
package com.elnevex.match3.core.level.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.elnevex.match3.core.entity.PassCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class PassConditionBar extends Group {
	List<PassConditionItem> bars = new ArrayList<>();

	public PassConditionBar(PassCondition passCondition){
		this(passCondition, (byte)0);
	}

	public PassConditionBar(PassCondition passCondition, byte ignore){
		buildBars(passCondition);
	}

	private void buildBars(PassCondition passCondition) {
		Map<String, Integer> map = passCondition.getTargetMap();
		List<String> list = new ArrayList<>(map.keySet());
		// Sorting the keys fixes the on-screen order whatever the map's iteration order.
		Collections.sort(list);

		int index = 0;
		for (String key : list) {
			Integer num = null;
			if ((num = map.get(key)) != null && num > 0) {
				int count = map.get(key);
				PassConditionItem bar = new PassConditionItem(key, count);
				bar.setPosition(index * 110, 0);
				addActor(bar);
				bars.add(bar);
				index++;
			}
		}
		// Works out to index * 110: three targets give 330 and none give 0; the height is fixed at
		// 150.
		float width = (index - 1) * 110 + 110;
		setSize(width, 150);
	}
}
