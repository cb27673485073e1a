/*
 * A Spine renderer for the divider element. Its skin is chosen once at construction, and its
 * looping idle animation can then be switched by setState.
 */
package com.elnevex.match3.core.element.render;

import com.esotericsoftware.spine.Skeleton;
import com.lorrolix.common.utils.SkeletonConfig;
import com.lorrolix.common.utils.SpineUtils;
import com.elnevex.match3.core.GameElement;

public final class DividerRenderer extends SpineRenderer {
	
	public DividerRenderer (GameElement element) {
		super(element);
	}

	@Override
	protected final Skeleton createSkeleton() {
		return SpineUtils.createSkeleton(new SkeletonConfig("eleDivider", 0.95f));
	}
	
	/**
	 * 0 plays "idle", 1 plays "idle2" and 2 plays "idle3", each looping. Any other value leaves
	 * the current animation running.
	 */
	public final void setState (int state) {
		if (state == 1) {
			super.playAnimation("idle2", true);
		} else if (state == 2) {
			super.playAnimation("idle3", true);
		} else if (state == 0) {
			super.playAnimation("idle", true);
		}
	}
	
	@Override
	protected final void init() {
		// skin is chosen by the first letter of the element code
		String skin = element.getType().code.substring(0, 1);
		skeleton.setSkin(skin);
		// Resetting to the setup pose after changing skins makes the slots show the new skin's
		// attachments before the first animation is applied.
		skeleton.setToSetupPose();
		super.playAnimation("idle", true);
	}
	
}
