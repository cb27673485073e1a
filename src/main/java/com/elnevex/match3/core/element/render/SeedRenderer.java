/*
 * A Spine renderer for the seed element that idles in a loop and can play a one-shot "work"
 * animation before going back to idle.
 */
package com.elnevex.match3.core.element.render;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.lorrolix.common.utils.SkeletonConfig;
import com.lorrolix.common.utils.SpineUtils;
import com.elnevex.match3.core.GameElement;

public final class SeedRenderer extends SpineRenderer {
	
    public SeedRenderer (GameElement element) {
        super(element);
    }
    
    @Override
    protected final Skeleton createSkeleton () {
        return SpineUtils.createSkeleton(new SkeletonConfig("eleSeed", 0.95f));
    }
    
    @Override
    protected final void init () {
        super.playAnimation("idle", true);
    }
    
    /**
     * Each call replaces whatever is on track 0. The listener is attached to the new "work" entry
     * only, so idle resumes after that run completes.
     */
    public final void playWork () {
    	super.playAnimation("work", false).setListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public final void complete(AnimationState.TrackEntry entry) {
            	playAnimation("idle", true);
                super.complete(entry);
            }
        });
    }
    
}
