/*
 * Row-clearing magic. getPoints lists the occupied cells in the owner's row, leaving out the
 * owner. showActors plays the horizontal sound and a one-shot animation at the owner's centre,
 * skinned by the owner's element code. The actor removes itself from the stage when the animation
 * completes.
 */
package com.elnevex.match3.core.magic;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.lorrolix.common.scene2d.ui.actors.Hamster;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.MagicEffect;
import com.elnevex.match3.core.enums.MagicType;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向消除魔法
 */
public final class HorizontalMagic extends MagicEffect {

    @Override
    public MagicType getMagicType() {
        return MagicType.horizontal;
    }

    @Override
    public List<GridPoint2> getPoints() {
        List<GridPoint2> points = new ArrayList<GridPoint2>(9);
        int col = owner.getCol();
        int row = owner.getRow();

        GameElement[][] cells = board.cells;
        // Scans columns 0 to columns-1. The row is not range-checked here, so the owner must sit
        // on a valid row of cells. With 7 columns and the owner in column 3, up to six points come
        // back.
        for (int i = 0; i < board.columns; i++) {
            if (i == col) {
                continue;
            }
            if (cells[row][i] != null) {
                points.add(new GridPoint2(i, row));
            }
        }
        return points;
    }

    @Override
    protected void onBeforeShow() {
        SoundManager.playSound("sound.magic.horizontal");
    }

    @Override
    protected void showActors() {
        SoundManager.playSound("sound.magic.horizontal");
        Vector2 xy = owner.localToStageCoordinates(new Vector2(owner.getWidth() / 2, owner.getHeight() / 2));
        final Hamster hamster = new Hamster("magicEffect");
        hamster.setSkin(owner.type.code);
        hamster.setAnimation("horizontal", false).setListener(new AnimationStateAdapter() {
            @Override
            public final void complete(TrackEntry entry) {
                hamster.remove();
                super.complete(entry);
            }
        });
        hamster.setPosition(xy.x, xy.y);
        context.getStage().addActor(hamster);
    }
}
