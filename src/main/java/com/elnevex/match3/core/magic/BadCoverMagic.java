/*
 * Magic of type badCover that plays no sound. showActors shows a one-shot "die" animation from a
 * "magicBadCover" Hamster at 0.9 scale, and the completion listener removes that actor.
 */
package com.elnevex.match3.core.magic;

import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.lorrolix.common.scene2d.ui.actors.Hamster;
import com.elnevex.match3.core.MagicEffect;
import com.elnevex.match3.core.effects.SpecialEffect;
import com.elnevex.match3.core.enums.MagicType;

/**
 * 劣质覆盖魔法
 */
public final class BadCoverMagic extends MagicEffect implements SpecialEffect {
    @Override
    public final MagicType getMagicType() {
        return MagicType.badCover;
    }

    @Override
    protected void onBeforeShow() {
    }

    @Override
    protected void showActors() {
        final Hamster hamster = new Hamster("magicBadCover", 0.9f);
        hamster.setAnimation("die", false).setListener(new AnimationStateAdapter() {
            @Override
            public final void complete(TrackEntry entry) {
                hamster.remove();
            }
        });

        // Anchored at the owner's horizontal centre and bottom edge, then converted to stage
        // coordinates because the actor is added to the stage rather than to the owner.
        Vector2 xy = owner.localToStageCoordinates(new Vector2(owner.getWidth() / 2, 0));
        hamster.setPosition(xy.x, xy.y);
        context.getStage().addActor(hamster);
    }
}
