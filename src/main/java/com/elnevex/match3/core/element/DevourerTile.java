/*
 * A fixed tile that spreads onto its neighbours. devour picks one random orthogonal neighbour that
 * takes part in match checks and has either no move handler or a positive magic type. After a 0.2
 * second delay it writes a new devourer tile into that neighbour's cell, while the old neighbour
 * floats up, shrinks and leaves the stage. onBeforeAnimate marks the board busy. Removal plays a
 * crush sound and the renderer's die animation, with a fixed 0.6 second remove delay.
 */
package com.elnevex.match3.core.element;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.element.render.DevourerRenderer;
import com.elnevex.match3.core.enums.Direction;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.hud.BoardStage;

import java.util.Map;

public final class DevourerTile extends GameElement {

    public DevourerTile() {
    }

    public DevourerTile(int col, int row, ElementType type, BoardStage context) {
        super(col, row, type, context);
    }

    @Override
    public GameElement copy() {
        DevourerTile e = new DevourerTile();
        e.col = col;
        e.row = row;
        e.type = type;
        return e;
    }

    /**
     * onDone may be null. Otherwise it runs exactly once: after the conversion, or at
     * once when no neighbour qualifies.
     */
    public void devour(Runnable onDone) {
        // Candidates are gathered left, right, top, bottom; the order has no effect because one is
        // drawn at random.
        Array<GameElement> neighbors = new Array<GameElement>();

        GameElement topElement = getNeighbor(Direction.top);
        GameElement downElement = getNeighbor(Direction.bottom);
        GameElement leftElement = getNeighbor(Direction.left);
        GameElement rightElement = getNeighbor(Direction.right);
        // Null neighbours, such as off-board sides, are skipped; a neighbour with a move handler
        // qualifies only if its magic type is positive.
        if (leftElement != null && leftElement.type.isCheckMatch() && (leftElement.moveHandler == null || leftElement.moveHandler.getMagicType().isPositive())) {
            neighbors.add(leftElement);
        }
        if (rightElement != null && rightElement.type.isCheckMatch() && (rightElement.moveHandler == null || rightElement.moveHandler.getMagicType().isPositive())) {
            neighbors.add(rightElement);
        }
        if (topElement != null && topElement.type.isCheckMatch() && (topElement.moveHandler == null || topElement.moveHandler.getMagicType().isPositive())) {
            neighbors.add(topElement);
        }
        if (downElement != null && downElement.type.isCheckMatch() && (downElement.moveHandler == null || downElement.moveHandler.getMagicType().isPositive())) {
            neighbors.add(downElement);
        }
        if (neighbors.size > 0) {
            final GameElement neighbor = neighbors.random();
            SoundManager.playSound("sound.devourer.eat");
            // The cell is captured now, so the new tile goes to the cell the neighbour held when
            // chosen, even if its fields change during the delay.
            final int col1 = neighbor.col;
            final int row1 = neighbor.row;
            addAction(Actions.delay(0.20f,
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // The built tile is cast to DevourerTile. Writing it straight into
                            // cells replaces the neighbour in the grid state; the old actor stays
                            // on the stage only for its exit animation.
                            DevourerTile e = (DevourerTile) board.buildTile(col1, row1, ElementType.devourer.getCode());
                            board.state.cells[row1][col1] = e;
                            board.gridLayer.addActor(e);
                            // Raising the z-index draws the leaving neighbour above the newly
                            // added devourer.
                            neighbor.setZIndex(Integer.MAX_VALUE);
                            neighbor.addAction(Actions.sequence(
                                    Actions.parallel(
                                            Actions.moveBy(0, 30, 0.3f, Interpolation.pow2),
                                            Actions.scaleTo(0.5f, 0.5f, 0.4f, Interpolation.pow2)
                                    ), Actions.removeActor()
                            ));
                            // onDone runs as soon as the exit animation is queued, not when it
                            // ends.
                            if (onDone != null) {
                                onDone.run();
                            }
                        }
                    })));
        } else if (onDone != null) {
            onDone.run();
        }
    }

    @Override
    protected void onBeforeAnimate(Map<String, ?> params) {
        super.onBeforeAnimate(params);
        // The busy flag is set after the superclass hook has run.
        board.state.isBusy = true;
    }

    @Override
    public void createRenderer() {
        renderer = new DevourerRenderer(this);
    }

    @Override
    public boolean isMovable() {
        return false;
    }

    @Override
    public boolean canFall() {
        return false;
    }

    @Override
    public boolean canSwap() {
        return false;
    }

    @Override
    public float getRemoveDelay() {
        // Fixed at 0.6 seconds, whatever the board state.
        return 0.6f;
    }

    @Override
    protected void hideElement() {
        SoundManager.playSound("sound.devourer.crush");
        ((DevourerRenderer) renderer).playDie();
    }
}
