package com.elnevex.match3.core.element.render;

import com.esotericsoftware.spine.ae;
import com.lorrolix.common.utils.SkeletonConfig;
import com.lorrolix.common.utils.SpineUtils;
import com.elnevex.match3.core.GameElement;

public final class DevourerRenderer extends SpineRenderer {
	
	public DevourerRenderer (GameElement element) {
		super(element);
	}
	
	@Override
	protected final ae createSkeleton() {
		return SpineUtils.createSkeleton(new SkeletonConfig("eleDevourer", 0.85f));
	}
	
	@Override
	protected final void init () {
		// doEat plays without looping; the attached listener then starts looping idle.
		super.playAnimation("doEat", false).a(new com.esotericsoftware.spine.s() {
			@Override
			public final void a(int track, int loopCount) {
				playAnimation("idle", true);
				super.a(track, loopCount);
			}
		});
	}
	
	public final void playDie () {
		// Playing die hides the element from the listener, not at once.
		super.playAnimation("die", false).a(new com.esotericsoftware.spine.s() {
			@Override
			public final void a(int track, int loopCount) {
				element.setVisible(false);
				super.a(track, loopCount);
			}
		});
	}
	
}
