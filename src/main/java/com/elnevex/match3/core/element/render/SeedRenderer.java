package com.elnevex.match3.core.element.render;

import com.esotericsoftware.spine.ae;
import com.lorrolix.common.utils.SkeletonConfig;
import com.lorrolix.common.utils.SpineUtils;
import com.elnevex.match3.core.GameElement;

public final class SeedRenderer extends SpineRenderer {
	
    public SeedRenderer (GameElement element) {
        super(element);
    }
    
    @Override
    protected final ae createSkeleton () {
        return SpineUtils.createSkeleton(new SkeletonConfig("eleSeed", 0.95f));
    }
    
    @Override
    protected final void init () {
        super.playAnimation("idle", true);
    }
    
    /**
     * work plays without looping; the attached listener then starts looping idle again.
     */
    public final void playWork () {
    	super.playAnimation("work", false).a(new com.esotericsoftware.spine.s() {
            @Override
            public final void a(int track, int loopCount) {
            	playAnimation("idle", true);
                super.a(track, loopCount);
            }
        });
    }
    
}
