/*
 * Resolves a released chain by clearing its tiles and spreading the clear outward. onMoveFinished
 * starts clearTileChain once per chain tile, in chain order. clearTileChain then recurses into
 * cells hit by a tile's magic effect points, into connectable neighbors, into adjacent fog and
 * into the ground tile under a collectable. board.clearedCells and board.obstacleList on the
 * shared GameBoard record what has been reached, so each element and each fog is taken up once.
 * Sequence indexes passed down the recursion order the animations.
 */
package com.elnevex.match3.core.logic;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.scene2d.ui.actors.AnimationActor;
import com.lorrolix.common.utils.AnimationManager;
import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.MagicEffect;
import com.elnevex.match3.core.Tile;
import com.elnevex.match3.core.actors.FogTile;
import com.elnevex.match3.core.listener.SwapHandlerBase;
import com.elnevex.match3.core.element.CollectableElement;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.hud.BoardStage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChainResolver implements SwapHandlerBase{
	public BoardStage context;
	public GameBoard board;
	
	public ChainResolver(BoardStage boardStage) {
		this.context = boardStage;
		board = boardStage.state;
	}

	/**
	 * Unlock and land run on every visit, before the clearedCells check. That check is what ends
	 * the recursion, since neighbors and effect points can lead back to tiles already reached.
	 */
	private void clearTileChain(GameElement element,Map<String,?> data) {
		element.unlock();
		element.playLand();
		if (board.clearedCells.contains(element)) {
			return;
		}
		board.clearedCells.add(element);
		element.playMatchAnimation(data);
		
		if (element.getMoveHandler()!=null) {
			element.getMoveHandler().scheduleEffects(data);
			final MagicEffect moveHandler = element.getMoveHandler();
			if (moveHandler!=null) {
				List<GridPoint2> points = moveHandler.getPoints();
				if (points!=null&&points.size()>0) {
					for (GridPoint2 point:points) {
						// delay grows with the distance from the magic tile
						int distance = Math.abs(point.x-element.getCol());
						// The delay is the larger of the column and row gaps. For magic at col 2,
						// row 3 and a point at (5, 4), max(3, 1) = 3, so the hit tile's sequence
						// index is three above the magic tile's.
						distance = Math.max(distance, Math.abs(point.y-element.getRow()));
						GameElement e = board.getCell(point.x, point.y);
						// Only non-null, stable, uncovered cells that are not yet cleared are hit.
						boolean clear = e!=null&&e.isStable()&&!board.finder.isCovered(e)&&!board.clearedCells.contains(e);
						if (clear) {
							e.setSequenceIndex(element.getSequenceIndex()+distance);
							clearTileChain(e, data);
						}
					}
				}
			}
			// A second walk over the same points sends away the fog at each one. obstacleList
			// keeps a fog reached by several effects from animating twice, and its order takes the
			// magic tile's own sequence index without the distance.
			final MagicEffect moveHandler2 = element.getMoveHandler();
			if (moveHandler2!=null) {
				List<GridPoint2> points = moveHandler2.getPoints();
				if (points!=null&&points.size()>0) {
					for (GridPoint2 point:points) {
						FogTile obs = board.getObstacle(point.x, point.y);
						if (obs!=null&&!board.obstacleList.contains(obs)) {
							obs.order = element.sequenceIndex;
							board.obstacleList.add(obs);
							obs.animateAway(data);
						}
					}
				}
			}
		}
		// Spreading to matching neighbors and fog applies only to tiles with no magic or a
		// positive one, whose type takes part in matching, and never to goal tiles.
		boolean sameTileMode = (element.getMoveHandler()==null||element.getMoveHandler().getMagicType().isPositive())
				&&element.getType().isCheckMatch()
				&&element.getType()!=ElementType.goal;
		if (sameTileMode) {
			List<GameElement> neighbors = new ArrayList<GameElement>();
			board.finder.addConnectableNeighbors(board.cells, element, neighbors, board.minRow, board.maxVisibleRow);
			if (neighbors.size()>0) {
				for (GameElement n:neighbors) {
					if (!board.clearedCells.contains(n)) {
						// Neighbors clear at the same moment as this tile and restart their chain
						// index at 0.
						n.setSequenceIndex(element.getSequenceIndex());
						n.setChainIndex(0);
						clearTileChain(n, data);
					}
				}
			}
			
			clearAdjacentFog(element, data);
		}
		
		if (element instanceof CollectableElement
				&&(element.moveHandler==null||element.moveHandler.getMagicType().isPositive())
				&&!board.finder.isCovered(element)) {
			// At most one ground layer is crushed per clear: the secondary one when its kind is
			// above 0, else the primary one.
			Tile secondaryGroundTile = board.getSecondaryTile(element.getCol(), element.getRow());
			Tile groundTile = board.getPrimaryTile(element.getCol(), element.getRow());
			
			if(secondaryGroundTile!=null&&secondaryGroundTile.getTileKind()>0){
				secondaryGroundTile.fallIndex = element.sequenceIndex;
				crushGroundTile(secondaryGroundTile);
			}else if(groundTile!=null&&groundTile.getTileKind()>0){
				groundTile.fallIndex= element.sequenceIndex;
				crushGroundTile(groundTile);
			}
		}
		
	}
	
	private static void crushGroundTile(Tile groundTile){
		if (groundTile.getTileKind()>0) {
			groundTile.animateCrush();
		}
	}

	private void clearAdjacentFog(GameElement element,Map<String,?> data) {
		List<FogTile> neighbors = new ArrayList<FogTile>();
		board.finder.collectAdjacentFogs(element, neighbors, board.minRow, board.maxVisibleRow);
		if (neighbors.size()>0) {
			for (FogTile n:neighbors) {
				if (!board.obstacleList.contains(n)) {
					board.obstacleList.add(n);
					n.order = element.sequenceIndex;
					n.animateAway(data);
				}
			}
		}
	}

	@Override
	public final void onMoveFinished(boolean cancel) {
		if (board.freeCells==null||board.freeCells.size()==0) {
			return;
		}
		board.idle = false;
		if (!cancel) {
			board.comboCount = board.freeCells.size();
		}else {
			board.comboCount = 0;
		}
		
		// long chains show where their bonus magic will be created
		if (!cancel && board.comboCount >= 6&&!board.isOver) {
			for (int i=0;i<board.freeCells.size();i++) {
				GameElement element = board.freeCells.get(i);
				// magicChainLengths holds chain lengths, so index i is checked as length i+1.
				if (board.magicChainLengths.contains(i+1)) {
					AnimationActor animation = AnimationManager.newAnimationActor("animationCreateMagic", true);
					animation.setTouchable(Touchable.disabled);
					// The animation is centered on the tile by converting the tile's own center to
					// stage coordinates. It is also kept in board.actors, the list onChainStart
					// clears on the next move.
					Vector2 vector = element.localToStageCoordinates(new Vector2(element.getWidth()/2, element.getHeight()/2));
					animation.setPosition(vector.x, vector.y, Align.center);
					context.getStage().addActor(animation);
					board.actors.add(animation);
				}
			}
		}
		
		
		// Tiles clear in chain order, and index i becomes both sequence index and chain index, so later
		// tiles animate later. Each start gets its own data map.
		for (int i=0;i<board.freeCells.size();i++) {
			Map data = new HashMap();
			GameElement element = board.freeCells.get(i);
			// A tile already reached by an earlier tile's spread keeps the sequence index it was
			// given there.
			if (!board.clearedCells.contains(element)) {
				element.setSequenceIndex(i);
				element.setChainIndex(i);
				clearTileChain(element, data);
			}
		}
		
		// Only a completed move is counted, and the move counter drops only when the level sets a
		// positive move limit.
		if (!cancel) {
			board.movesMade++;
			if (board.levelData.getPassCondition().getMoveLimit()>0) {
				context.removeOneMove();
			}
		}
	}
}
