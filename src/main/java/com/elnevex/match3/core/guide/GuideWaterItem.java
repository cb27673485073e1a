/*
 * A slot item for the guide water goal. When its eat animation plays and the item is not locked,
 * it asks the owning panel for a replacement in the same slot.
 */
package com.elnevex.match3.core.guide;

import com.badlogic.gdx.math.Vector2;
import com.elnevex.match3.core.hud.CupTargetItem;

public final class GuideWaterItem extends CupTargetItem {
    final GuideWaterPanel owner;

    public GuideWaterItem(GuideWaterPanel guideWaterPanel, String targetKey, Integer targetCount) {
        super(guideWaterPanel, targetKey, targetCount);
        owner = guideWaterPanel;
    }

    @Override
    public final void playEatAnimation() {
        // A locked item neither animates nor schedules a replacement.
        if (!locked) {
            super.playEatAnimation();
            // addItem stores the slot position as the user object; any other kind of object would
            // make this cast throw.
            Vector2 position = (Vector2) this.getUserObject();
            owner.scheduleNext(position);
        }
    }
}
