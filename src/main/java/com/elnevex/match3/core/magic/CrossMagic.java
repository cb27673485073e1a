/*
 * Cross-shaped clearing magic. getPoints collects the occupied cells in the owner's row and
 * column, and showActors plays the cross animation at the owner. Both read owner and board from
 * MagicEffect, so the owner's col and row must match its place in cells. cells is indexed
 * [row][col], while each GridPoint2 holds (col, row).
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
 * 十字魔法
 */
public final class CrossMagic extends MagicEffect {

    @Override
    public MagicType getMagicType() {
        return MagicType.cross;
    }

    @Override
    public List<GridPoint2> getPoints() {
        // Capacity 9 is only a starting size; the list grows on wider boards.
        List<GridPoint2> points = new ArrayList<GridPoint2>(9);
        int col = owner.getCol();
        int row = owner.getRow();

        GameElement[][] cells = board.cells;
        // The row scan covers columns 0 to columns-1 and skips the owner's own column and null
        // cells.
        for (int i = 0; i < board.columns; i++) {
            if (i == col) {
                continue;
            }
            if (cells[row][i] != null) {
                points.add(new GridPoint2(i, row));
            }
        }
        // The column scan runs from minRow up to but not including maxVisibleRow. For example, an
        // owner at column 2, row 4 with minRow 0 and maxVisibleRow 9 checks rows 0 to 3 and 5 to 8
        // of column 2.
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
        SoundManager.playSound("sound.magic.cross");
    }

    @Override
    protected void showActors() {
        SoundManager.playSound("sound.magic.cross");
        Vector2 xy = owner.localToStageCoordinates(new Vector2(owner.getWidth() / 2, owner.getHeight() / 2));
        final Hamster hamster = new Hamster("magicEffect");
        // The skin is picked by the owner's element code, so each element code selects its own
        // look for the animation.
        hamster.setSkin(owner.type.code);
        hamster.setAnimation("cross", false).setListener(new AnimationStateAdapter() {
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
