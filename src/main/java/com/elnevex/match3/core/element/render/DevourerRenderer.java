/*
 * A Spine renderer for the devourer element, built at 0.85 scale.
 */
package com.elnevex.match3.core.element.render;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.lorrolix.common.utils.SkeletonConfig;
import com.lorrolix.common.utils.SpineUtils;
import com.elnevex.match3.core.GameElement;

public final class DevourerRenderer extends SpineRenderer {
	
	public DevourerRenderer (GameElement element) {
		super(element);
	}
	
	@Override
	protected final Skeleton createSkeleton() {
		return SpineUtils.createSkeleton(new SkeletonConfig("eleDevourer", 0.85f));
	}
	
	@Override
	protected final void init () {
		// It runs from the SpineRenderer constructor. It plays "doEat" once, and its completion
		// listener then switches track 0 to a looping "idle".
		super.playAnimation("doEat", false).setListener(new AnimationState.AnimationStateAdapter() {
			@Override
			public final void complete(AnimationState.TrackEntry entry) {
				playAnimation("idle", true);
				super.complete(entry);
			}
		});
	}
	
	/**
	 * Replaces the current animation with a single "die" run and hides the element when that run
	 * completes. Once the element is invisible it is not redrawn.
	 */
	public final void playDie () {
		super.playAnimation("die", false).setListener(new AnimationState.AnimationStateAdapter() {
			@Override
			public final void complete(AnimationState.TrackEntry entry) {
				element.setVisible(false);
				super.complete(entry);
			}
		});
	}
	
}
