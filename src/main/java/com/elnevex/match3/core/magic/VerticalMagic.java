/*
 * Column-clearing magic. getPoints lists the occupied cells in the owner's column, and showActors
 * plays a one-shot vertical animation at the owner's centre, skinned by the owner's element code.
 * The actor is removed when the animation completes. Both onBeforeShow and showActors play the
 * sound keyed sound.magic.horizontal.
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
 * 纵向消除魔法
 */
public final class VerticalMagic extends MagicEffect {

    @Override
    public MagicType getMagicType() {
        return MagicType.vertical;
    }

    @Override
    public List<GridPoint2> getPoints() {
        List<GridPoint2> points = new ArrayList<GridPoint2>(9);
        int col = owner.getCol();
        int row = owner.getRow();

        GameElement[][] cells = board.cells;
        // Only rows from minRow up to but not including maxVisibleRow are scanned, skipping the
        // owner's row and null cells. For example, minRow 2, maxVisibleRow 8 and owner row 5 check
        // rows 2 to 4 and 6 to 7, giving at most five points.
        for (int i = board.minRow; i < board.maxVisibleRow; i++) {
            if (i == row) {
                continue;
            }
            if (cells[i][col] != null) {
                points.add(new GridPoint2(col, i));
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
        hamster.setAnimation("vertical", false).setListener(new AnimationStateAdapter() {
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
