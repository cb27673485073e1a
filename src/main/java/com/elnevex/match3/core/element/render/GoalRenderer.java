package com.elnevex.match3.core.element.render;

import com.esotericsoftware.spine.Skeleton;
import com.lorrolix.common.utils.SkeletonConfig;
import com.lorrolix.common.utils.SpineUtils;
import com.elnevex.match3.core.GameElement;

/**
 * Loops idle from construction; there is no other animation.
 */
public final class GoalRenderer extends SpineRenderer {
	
	public GoalRenderer (GameElement element) {
		super(element);
	}
	
	@Override
	protected final Skeleton createSkeleton() {
		return SpineUtils.createSkeleton(new SkeletonConfig("eleGoal", 0.95f));
	}
	
	@Override
	protected final void init () {
		super.playAnimation("idle", true);
	}
	
}
