/*
 * Freezing magic that carries a level, 1 by default, and reports frozen or frozen2 from it.
 * showActors plays the frozen sound and a one-shot "magicFrozen" animation at the owner's centre,
 * then removes the actor once it completes.
 */
package com.elnevex.match3.core.magic;

import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.lorrolix.common.scene2d.ui.actors.Hamster;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.MagicEffect;
import com.elnevex.match3.core.enums.MagicType;

/**
 * 冰冻魔法
 */
public final class FrozenMagic extends MagicEffect {
    /**
     * Set only in the constructor; there is no setter.
     */
    int level;

    public FrozenMagic() {
        this(1);
    }

    public FrozenMagic(int level) {
        this.level = level;
    }

    @Override
    public final MagicType getMagicType() {
        // Only level 2 maps to frozen2; any other value, such as 0 or 3, reports frozen.
        MagicType magicType = MagicType.frozen;
        if (level == 2) {
            magicType = MagicType.frozen2;
        }
        return magicType;
    }

    @Override
    protected void onBeforeShow() {
        SoundManager.playSound("sound.magic.frozen");
    }

    @Override
    protected void showActors() {
        SoundManager.playSound("sound.magic.frozen");
        Vector2 xy = owner.localToStageCoordinates(new Vector2(owner.getWidth() / 2, owner.getHeight() / 2));
        final Hamster hamster = new Hamster("magicFrozen");
        // Level 1 selects "broken2"; every other level, 2 included, selects "broken".
        hamster.setAnimation(level == 1 ? "broken2" : "broken", false).setListener(new AnimationStateAdapter() {
            @Override
            public final void complete(TrackEntry entry) {
                hamster.remove();
                super.complete(entry);
            }
        });
        hamster.setPosition(xy.x, xy.y);
        context.getStage().addActor(hamster);
    }

    public final int getLevel() {
        return level;
    }
}
