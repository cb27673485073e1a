/*
 * A fixed tile that takes three hits. The first two removals only advance hitCount and the
 * renderer state and report the tile as removed; the tile itself stays on the board. On the third,
 * it resets to state 0 and spawns tiles whose type code is the first character of its own. The
 * spawned tiles fly from its cell to the cells picked by the finder and replace the elements
 * there. The divider is reported only when the last flight lands, or at once if nothing is picked.
 */
package com.elnevex.match3.core.element;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.scene2d.actions.ArcMoveAction;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.element.render.DividerRenderer;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.hud.BoardStage;

import java.util.List;

public final class DividerTile extends GameElement {
    /**
     * Holds 0 or 1 between hits, with 2 after the second; any value other than 0 or 1 triggers the
     * spawn branch, which resets it to 0.
     */
    public int hitCount = 0;

    public DividerTile() {
    }

    public DividerTile(int col, int row, ElementType type, BoardStage context) {
        super(col, row, type, context);
    }

    @Override
    public GameElement copy() {
        DividerTile e = new DividerTile();
        e.col = col;
        e.row = row;
        e.type = type;
        // The copy shares the move handler reference, but its hitCount starts at 0.
        e.moveHandler = moveHandler;
        return e;
    }

    @Override
    public void createRenderer() {
        renderer = new DividerRenderer(this);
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
    protected void hideElement() {
        // Instead of hiding, the tile pulses to 1.3x and back over 0.4 seconds, because it stays
        // on the board.
        addAction(
                Actions.sequence(
                        Actions.scaleTo(1.3f, 1.3f, 0.2f),
                        Actions.scaleTo(1, 1, 0.2f)
                )
        );
    }

    @Override
    protected void onRemoveFinished() {
        if (hitCount == 0) {
            SoundManager.playSound("sound.divider.hit");
            hitCount = 1;
            ((DividerRenderer) renderer).setState(hitCount);
            board.boardHandler.onElementRemoved(this);
        } else if (hitCount == 1) {
            SoundManager.playSound("sound.divider.hit");
            hitCount = 2;
            ((DividerRenderer) renderer).setState(hitCount);
            board.boardHandler.onElementRemoved(this);
        } else {
            hitCount = 0;
            ((DividerRenderer) renderer).setState(hitCount);

            // For example, a type code "ab" gives the spawn code "a".
            String newType = type.code.substring(0, 1);
            // When the picker returns an empty list, nothing is spawned and the divider is
            // reported at once.
            List<GameElement> neighbors = board.state.finder.getRandomElements(3);
            if (neighbors != null && neighbors.size() > 0) {
                for (int i = 0; i < neighbors.size(); i++) {
                    final GameElement neighbor = neighbors.get(i);
                    // Each tile is built at the divider's own cell; its column and row are then
                    // switched to the picked cell, which the flight destination below is computed
                    // from.
                    final GameElement e = board.buildTile(col, row, newType);

                    e.col = neighbor.col;
                    e.row = neighbor.row;

                    board.gridLayer.addActor(e);
                    // The picked cell is emptied in state at once, and the new tile is written
                    // back only on landing, so the cell is empty while the tile flies.
                    board.state.setCell(e.col, e.row, null);

                    // This centres the tile in its cell; for example, column 2, cell width 80 and
                    // tile width 70 give 160 + 5 = 165.
                    float x = (e.col * cellWidth) + (cellWidth - e.getWidth()) / 2;
                    float y = (e.row * cellHeight) + (cellHeight - e.getHeight()) / 2;

                    final int index = i;
                    ArcMoveAction moveAction = new ArcMoveAction(x, y, 0.6f, 0.25f, true);
                    moveAction.setInterpolation(Interpolation.pow2In);
                    e.setScale(0.5f);
                    // The tile hops 30 up while growing to 1.5x in 0.1 seconds. It then arcs for
                    // 0.6 seconds while scaling back to 1x over 0.7 seconds, so the runnable fires
                    // 0.8 seconds after the start.
                    e.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, 30, 0.1f), Actions.scaleTo(1.5f, 1.5f, 0.1f)), Actions.parallel(moveAction, Actions.scaleTo(1f, 1f, 0.7f)), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // On landing the old element's actor is dropped, and the new tile is
                            // removed and re-added to gridLayer before being stored in its cell.
                            neighbor.remove();
                            e.remove();
                            board.gridLayer.addActor(e);
                            board.state.setCell(e.col, e.row, e);
                            // All flights start in the same loop with equal timings, so the last
                            // index lands no earlier than the others and reports the divider
                            // exactly once.
                            if (index == neighbors.size() - 1) {
                                board.boardHandler.onElementRemoved(DividerTile.this);
                            }
                        }
                    })));
                }
            } else {
                // With nothing picked, the divider stays in state 0 and is reported immediately.
                board.boardHandler.onElementRemoved(this);
            }
        }

    }
}
