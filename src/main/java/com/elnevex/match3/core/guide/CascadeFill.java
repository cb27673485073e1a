/*
 * Spreads water on a guide board from the cells that already hold water into neighbouring empty
 * cells, one ring at a time, before the base handler's board-ready step goes on. Removing a tile
 * of style 1 sets fillPending. The next onBoardReady then finds the empty cells and grows the flow
 * outward in passes over all eight directions. For each new cell it records which water cells
 * touch it, and it hands the sorted entries to the water layer with the base continuation attached
 * to the last one. onBoardCleared resets this state, and addBoardActions builds the queue of
 * actions that runs after a move, choosing steps from boardState.flowState.
 */
package com.elnevex.match3.core.guide;

import com.badlogic.gdx.math.GridPoint2;
import com.elnevex.match3.core.action.BathGuideStep;
import com.elnevex.match3.core.action.BadCoverSpreadStep;
import com.elnevex.match3.core.action.ComboCheckAction;
import com.elnevex.match3.core.action.DelayedContinueAction;
import com.elnevex.match3.core.action.DevourerCheckAction;
import com.elnevex.match3.core.action.ElementFlyAction;
import com.elnevex.match3.core.action.ConveyorStep;
import com.elnevex.match3.core.action.BoardStep;
import com.elnevex.match3.core.action.MoveLimitAction;
import com.elnevex.match3.core.action.PauseCheckAction;
import com.elnevex.match3.core.action.ResetQueueAction;
import com.elnevex.match3.core.action.ResetStateAction;
import com.elnevex.match3.core.action.ShortDelayAction;
import com.elnevex.match3.core.action.BoardShiftStep;
import com.elnevex.match3.core.action.ValidateBoardAction;
import com.elnevex.match3.core.entity.FlowEntry;
import com.elnevex.match3.core.hud.BoardStage;
import com.elnevex.match3.core.level.view.WaterLayer;
import com.elnevex.match3.core.logic.TileInputHandler;
import com.elnevex.match3.core.Tile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class CascadeFill extends TileInputHandler {
    public GuideLevel level;
    public WaterLayer waterLayer;
    /**
     * Set by onTileRemoved and cleared only by onBoardCleared, so once set every later
     * onBoardReady runs the fill again.
     */
    public boolean fillPending = false;
    public List<GridPoint2> emptyCells = new ArrayList<GridPoint2>();
    /**
     * Every entry created since the last onBoardCleared; collectWaterSources counts each of them
     * as water, so a cell reached in one pass acts as a source in the next.
     */
    public List<FlowEntry> flowNodes = new ArrayList<FlowEntry>();
    /**
     * Cells reached in the current pass only; cleared at the start of every pass.
     */
    public List<GridPoint2> frontier = new ArrayList<GridPoint2>();
    /**
     * Pass counter stored in each new FlowEntry; it goes up once per pass and back to 0 only in
     * onBoardCleared.
     */
    public int depth = 0;

    /**
     * The stage must be a GuideLevel, or the cast throws ClassCastException. waterLayer is read
     * once here, so it is whatever the level holds at construction time.
     */
    public CascadeFill(BoardStage boardStage) {
        super(boardStage);
        boardState = boardStage.state;
        level = (GuideLevel) boardStage;
        waterLayer = level.waterLayer;
    }

    /**
     * Overlay cells count only while hasWater() is true, but flow nodes are always added, so a
     * point can appear twice when a flow node also has overlay water.
     */
    private List<GridPoint2> collectWaterSources() {
        List<GridPoint2> result = new ArrayList<GridPoint2>();
        if (waterLayer.hasWater()) {
            for (int row = boardState.minRow; row < boardState.rows; row++) {
                for (int col = 0; col < boardState.columns; col++) {
                    if (boardState.getOverlay(col, row) != null && !boardState.getOverlay(col, row).isEmpty()) {
                        result.add(new GridPoint2(col, row));
                    }
                }
            }
        }
        if (flowNodes != null) {
            for (FlowEntry fn : flowNodes) {
                result.add(fn.gridPoint);
            }
        }
        return result;
    }

    /**
     * When no fill is pending, or no cell is reached, the base onBoardReady runs at once;
     * otherwise it is passed to the water layer with the last spread entry.
     */
    @Override
    public final void onBoardReady() {
        // Wraps the base call so it can be handed on as a callback instead of being run here.
        Runnable content = new Runnable() {
            @Override
            public final void run() {
                CascadeFill.super.onBoardReady();
            }
        };
        if (fillPending) {
            // A cell counts as empty when it has no element or a zero blocker level, no non-empty
            // water, and is not blocked. emptyCells is rebuilt on every pass.
            emptyCells.clear();
            for (int row = boardState.minRow; row < boardState.rows; row++) {
                for (int col = 0; col < boardState.columns; col++) {
                    if ((boardState.getPrimaryTile(col, row) == null || boardState.getPrimaryTile(col, row).tileKind == 0) && (boardState.getOverlay(col, row) == null || boardState.getOverlay(col, row).isEmpty()) && !boardState.getCoordinateEntry(col, row).hollow) {
                        emptyCells.add(new GridPoint2(col, row));
                    }
                }
            }

            // Each pass adds the empty cells next to the water as one more spreading step.
            while (true) {
                this.frontier.clear();
                // With no empty cells the frontier stays empty and the loop below ends on its
                // first check.
                if (this.emptyCells.size() > 0) {
                    List<GridPoint2> neighbors = new ArrayList<GridPoint2>();
                    // Cells already reached belong to connectedTiles, so they are never added as
                    // neighbours again; this is what lets the while loop end once no empty cell
                    // touches the water.
                    List<GridPoint2> connectedTiles = this.collectWaterSources();
                    for (GridPoint2 cn : connectedTiles) {
                        // Lower bounds are 0, not minRow, and upper bounds are rows-1 and
                        // columns-1, so no neighbour leaves the grid.
                        if (cn.y < boardState.rows - 1 && (boardState.getOverlay(cn.x, cn.y + 1) == null || boardState.getOverlay(cn.x, cn.y + 1).isEmpty())) {
                            GridPoint2 t1 = new GridPoint2(cn.x, cn.y + 1);
                            if (!neighbors.contains(t1) && !connectedTiles.contains(t1))
                                neighbors.add(t1);
                        }
                        if (cn.y > 0 && (boardState.getOverlay(cn.x, cn.y - 1) == null || boardState.getOverlay(cn.x, cn.y - 1).isEmpty())) {
                            GridPoint2 t1 = new GridPoint2(cn.x, cn.y - 1);
                            if (!neighbors.contains(t1) && !connectedTiles.contains(t1))
                                neighbors.add(t1);
                        }
                        if (cn.x > 0 && (boardState.getOverlay(cn.x - 1, cn.y) == null || boardState.getOverlay(cn.x - 1, cn.y).isEmpty())) {
                            GridPoint2 t1 = new GridPoint2(cn.x - 1, cn.y);
                            if (!neighbors.contains(t1) && !connectedTiles.contains(t1))
                                neighbors.add(t1);
                        }
                        if (cn.x < boardState.columns - 1 && (boardState.getOverlay(cn.x + 1, cn.y) == null || boardState.getOverlay(cn.x + 1, cn.y).isEmpty())) {
                            GridPoint2 t1 = new GridPoint2(cn.x + 1, cn.y);
                            if (!neighbors.contains(t1) && !connectedTiles.contains(t1))
                                neighbors.add(t1);
                        }
                        // Diagonals count too, so a single source at (2,2) offers all eight cells
                        // from (1,1) to (3,3) that hold no water.
                        if (cn.x > 0 && cn.y < boardState.rows - 1 && (boardState.getOverlay(cn.x - 1, cn.y + 1) == null || boardState.getOverlay(cn.x - 1, cn.y + 1).isEmpty())) {
                            GridPoint2 t1 = new GridPoint2(cn.x - 1, cn.y + 1);
                            if (!neighbors.contains(t1) && !connectedTiles.contains(t1))
                                neighbors.add(t1);
                        }
                        if (cn.x < boardState.columns - 1 && cn.y < boardState.rows - 1 && (boardState.getOverlay(cn.x + 1, cn.y + 1) == null || boardState.getOverlay(cn.x + 1, cn.y + 1).isEmpty())) {
                            GridPoint2 t1 = new GridPoint2(cn.x + 1, cn.y + 1);
                            if (!neighbors.contains(t1) && !connectedTiles.contains(t1))
                                neighbors.add(t1);
                        }
                        if (cn.x > 0 && cn.y > 0 && (boardState.getOverlay(cn.x - 1, cn.y - 1) == null || boardState.getOverlay(cn.x - 1, cn.y - 1).isEmpty())) {
                            GridPoint2 t1 = new GridPoint2(cn.x - 1, cn.y - 1);
                            if (!neighbors.contains(t1) && !connectedTiles.contains(t1))
                                neighbors.add(t1);
                        }
                        if (cn.x < boardState.columns - 1 && cn.y > 0 && (boardState.getOverlay(cn.x + 1, cn.y - 1) == null || boardState.getOverlay(cn.x + 1, cn.y - 1).isEmpty())) {
                            GridPoint2 t1 = new GridPoint2(cn.x + 1, cn.y - 1);
                            if (!neighbors.contains(t1) && !connectedTiles.contains(t1))
                                neighbors.add(t1);
                        }
                    }

                    // neighbors only excludes cells that already hold water, not cells with tiles,
                    // so this intersection is what limits the frontier to empty cells; it keeps
                    // the order of emptyCells.
                    for (GridPoint2 n : this.emptyCells) {
                        if (neighbors.contains(n) && !this.flowNodes.contains(n) && !this.frontier.contains(n))
                            this.frontier.add(n);
                    }
                }

                if (this.frontier.size() <= 0)
                    break;
                // Every frontier cell becomes an entry at the current depth, even if it was only
                // reached through a diagonal.
                for (GridPoint2 p : this.frontier) {
                    FlowEntry node = new FlowEntry(this.depth, p);
                    this.flowNodes.add(node);
                    // Recomputed for each cell, so it includes cells added earlier in this same
                    // pass. With frontier (3,1) then (4,1), the entry for (4,1) lists (3,1) as a
                    // source even though both share one depth.
                    List<GridPoint2> par = collectWaterSources();
                    GridPoint2 n = new GridPoint2(p.x, p.y + 1);
                    GridPoint2 s = new GridPoint2(p.x, p.y - 1);
                    GridPoint2 w = new GridPoint2(p.x - 1, p.y);
                    GridPoint2 e = new GridPoint2(p.x + 1, p.y);
                    GridPoint2 nw = new GridPoint2(p.x - 1, p.y + 1);
                    GridPoint2 ne = new GridPoint2(p.x + 1, p.y + 1);
                    GridPoint2 sw = new GridPoint2(p.x - 1, p.y - 1);
                    GridPoint2 se = new GridPoint2(p.x + 1, p.y - 1);

                    // fromList gets the water cells among p's eight neighbours, in the order N, S,
                    // W, E, then the four diagonals.
                    if (p.y < boardState.rows - 1 && par.contains(n))
                        node.fromList.add(n);
                    if (p.y > 0 && par.contains(s))
                        node.fromList.add(s);
                    if (p.x > 0 && par.contains(w))
                        node.fromList.add(w);
                    if (p.x < boardState.columns - 1 && par.contains(e))
                        node.fromList.add(e);
                    if (p.x > 0 && p.y < boardState.rows - 1 && par.contains(nw))
                        node.fromList.add(nw);
                    if (p.x < boardState.columns - 1 && p.y < boardState.rows - 1 && par.contains(ne))
                        node.fromList.add(ne);
                    if (p.x > 0 && p.y > 0 && par.contains(sw))
                        node.fromList.add(sw);
                    if (p.x < boardState.columns - 1 && p.y > 0 && par.contains(se))
                        node.fromList.add(se);
                }
                ++depth;
            }

            // Entries from earlier calls stay in flowNodes until onBoardCleared, so they are
            // sorted and handed to the layer again together with the new ones.
            if (flowNodes.size() > 0) {
                Collections.sort(flowNodes, new Comparator<FlowEntry>() {
                    @Override
                    public final int compare(FlowEntry o1, FlowEntry o2) {
                        return o1.index - o2.index;
                    }
                });
                for (int i = 0; i < flowNodes.size(); ++i) {
                    FlowEntry node = flowNodes.get(i);
                    // Only the last call receives content, so the layer gets the base continuation
                    // once; every earlier call gets null.
                    if (i == flowNodes.size() - 1)
                        waterLayer.spreadWater(node, content);
                    else
                        waterLayer.spreadWater(node, null);
                }
            } else content.run();
        } else {
            content.run();
        }
    }

    /**
     * Style 1 is the only value that sets the fill; the base handler still handles every removed
     * tile.
     */
    @Override
    public final void onTileRemoved(Tile tile) {
        if (tile.tileStyle == 1) {
            fillPending = true;
        }
        super.onTileRemoved(tile);
    }

    /**
     * Clears the flow so the next fill starts again at depth 0 from the overlay water alone.
     */
    @Override
    public final void onBoardCleared() {
        fillPending = false;
        emptyCells.clear();
        flowNodes.clear();
        depth = 0;
        super.onBoardCleared();
    }

    /**
     * The helper is reset first, so the queue never holds actions left from an earlier call. At
     * RESET_LIMIT only flowState goes back to 0, and start runs with an empty queue.
     */
    @Override
    protected final void addBoardActions() {
        this.helper.reset();
        if (this.boardState.flowState == BoardStep.RESET_LIMIT) {
            this.boardState.flowState = 0;
        } else {
            this.helper.add(new ResetQueueAction(this.context));
            this.helper.add(new ComboCheckAction(this.context));
            this.helper.add(new ElementFlyAction(this.context));
            this.helper.add(new MoveLimitAction(this.context));
            this.helper.add(new ShortDelayAction(this.context));
            this.helper.add(new DelayedContinueAction(this.context));

            // Each optional step is added only while flowState is still below its own limit; the
            // devourer check also needs isBusy to be false.
            if (this.boardState.flowState < BoardStep.CONVEYOR_LIMIT) {
                this.helper.add(new ConveyorStep(this.context));
            }

            if (this.boardState.flowState < BoardStep.SHIFT_LIMIT) {
                this.helper.add(new BoardShiftStep(this.context));
            }

            if (this.boardState.flowState < BoardStep.DEVOURER_LIMIT && !this.boardState.isBusy) {
                this.helper.add(new DevourerCheckAction(this.context));
            }

            if (this.boardState.flowState < BoardStep.BAD_COVER_LIMIT) {
                this.helper.add(new BadCoverSpreadStep(this.context));
            }

            // These last four steps are added on every pass that is not a reset, after any
            // optional steps.
            this.helper.add(new BathGuideStep(this.context));
            this.helper.add(new ResetStateAction(this.context));
            this.helper.add(new ValidateBoardAction(this.context));
            this.helper.add(new PauseCheckAction(this.context));
        }

        this.helper.start(null);
    }
}
