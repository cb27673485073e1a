/*
 * 3x3 blast magic. getPoints gathers the occupied neighbours around the owner, at most eight.
 * createActors returns a single "boosterBombAnimation" actor centred on the owner and leaves it to
 * its caller instead of adding it to the stage.
 */
package com.elnevex.match3.core.magic;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.scene2d.ui.actors.AnimationActor;
import com.lorrolix.common.utils.AnimationManager;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.MagicEffect;
import com.elnevex.match3.core.enums.MagicType;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫魔法
 */
public final class GridMagic extends MagicEffect {

    @Override
    public MagicType getMagicType() {
        return MagicType.grid;
    }

    @Override
    public List<GridPoint2> getPoints() {
        List<GridPoint2> points = new ArrayList<GridPoint2>(9);
        int col = owner.getCol();
        int row = owner.getRow();

        // Each neighbour is bounds-checked before indexing: columns against 0 and columns, rows
        // against minRow and maxVisibleRow. row+1 is treated as up and row-1 as down.
        GameElement[][] cells = board.cells;
        if(col-1>=0 && row+1<board.maxVisibleRow){//left up
            if(cells[row+1][col-1] != null){
                points.add(new GridPoint2(col-1, row+1));
            }
        }
        if(col>=0 && row+1<board.maxVisibleRow){//middle up
            if(cells[row+1][col] != null){
                points.add(new GridPoint2(col, row+1));
            }
        }
        if(col+1<board.columns && row+1<board.maxVisibleRow){//right up
            if(cells[row+1][col+1] != null){
                points.add(new GridPoint2(col+1, row+1));
            }
        }

        // The owner's own cell is never added. An owner at column 0 and row minRow therefore
        // yields at most three points: middle up, right up and right middle.
        if(col-1>=0 && row<board.maxVisibleRow){//left middle
            if(cells[row][col-1] != null){
                points.add(new GridPoint2(col-1, row));
            }
        }
        if(col+1<board.columns && row<board.maxVisibleRow){//right middle
            if(cells[row][col+1] != null){
                points.add(new GridPoint2(col+1, row));
            }
        }

        if(col-1>=0 && row-1>=board.minRow){//left down
            if(cells[row-1][col-1] != null){
                points.add(new GridPoint2(col-1, row-1));
            }
        }
        if(col>=0 && row-1>=board.minRow){//middle down
            if(cells[row-1][col] != null){
                points.add(new GridPoint2(col, row-1));
            }
        }
        if(col+1<board.columns && row-1>=board.minRow){//right down
            if(cells[row-1][col+1] != null){
                points.add(new GridPoint2(col+1, row-1));
            }
        }
        // Points come out in the order up row, middle row, down row, each from left to right.
        return points;
    }

    @Override
    public List<AnimationActor> createActors() {
        List<AnimationActor> actors = new ArrayList<AnimationActor>(1);
        // Sized 600 by 600 and centred with Align.center on the owner's stage-space centre, so the
        // blast spans 300 units on each side.
        AnimationActor g1 = AnimationManager.newAnimationActor("boosterBombAnimation");
        g1.setSize(600 , 600);

        Vector2 xy = owner.localToStageCoordinates(new Vector2(owner.getWidth() / 2, owner.getHeight() / 2));
        g1.setPosition(xy.x, xy.y, Align.center);

        actors.add(g1);
        return actors;
    }

    @Override
    protected void onBeforeShow() {
        SoundManager.playSound("sound.magic.grid");
    }
}
