/*
 * Refills the board after a clear. Higher row indexes stand above lower ones, and new tiles enter
 * at row maxVisibleRow - 1. fill first repeats fillEmptyCells, which moves or creates one tile per
 * call, until nothing changes. It then slides tiles diagonally into holes that nothing can fall
 * into, rerunning the vertical fill after each slide. Every moved or created tile goes into
 * board.lockedCells with its queued moves, and those tiles get a per-column stagger index and
 * start their cascade; the result is true whenever lockedCells is not empty.
 */
package com.elnevex.match3.core.logic;

import com.badlogic.gdx.math.MathUtils;
import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.listener.RefillHandlerBase;
import com.elnevex.match3.core.enums.Direction;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.hud.BoardStage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TileFiller implements RefillHandlerBase {
	GameBoard board;
	BoardStage context;
	
	public TileFiller(BoardStage context) {
		this.context = context;
		board = context.state;
	}

	@Override
	public final boolean fill() {
		boolean moved = false;
		boolean isTileMoved = false;
		// Each call places one tile and returns true, so looping until false settles every
		// vertical fall and spawn before diagonal slides are tried.
		while (fillEmptyCells()) {
		}

		// slide tiles diagonally into holes that cannot be filled from above
		do {
			isTileMoved = false;
			final GameElement[][] cells = board.cells;
			final List<GameElement> lockedCells = board.lockedCells;

			// Scanning runs from the top row down, and an empty cell is filled from the cell one
			// row up and one column to either side.
			for (int row = board.maxVisibleRow - 1; row >= board.minRow; row--) {
				for (int col = 0; col < board.columns; col++) {
					if (cells[row][col] != null) {
						continue;
					}
					if (col - 1 >= 0 && cells[row + 1][col - 1] != null && cells[row + 1][col - 1].canFall()
					 && col + 1 < board.columns && cells[row + 1][col + 1] != null && cells[row + 1][col + 1].canFall()) {
						// When both upper diagonals can fall, a coin flip picks which one slides.
						if (MathUtils.randomBoolean()) {
							GameElement tile = cells[row + 1][col - 1];
							tile.setRow(row);
							tile.setCol(col);
							cells[row][col] = tile;
							// The pre-increment makes row point at the tile's old cell so it can
							// be cleared; the change is harmless because the loops exit right
							// after.
							cells[++row][col - 1] = null;
							tile.addMove(Direction.leftBottom);
							if (!lockedCells.contains(tile)) {
								lockedCells.add(tile);
							}
						} else {
							GameElement tile = cells[row + 1][col + 1];
							tile.setRow(row);
							tile.setCol(col);
							cells[row][col] = tile;
							cells[++row][col + 1] = null;
							tile.addMove(Direction.rightBottom);
							if (!lockedCells.contains(tile)) {
								lockedCells.add(tile);
							}
						}
						// The slide leaves its old cell empty, so vertical filling runs again
						// before the scan restarts.
						while (fillEmptyCells()) {
						}
						isTileMoved = true;
						// Leaving both loops and repeating the do-while restarts the scan from the
						// top on the changed board, until a full pass slides nothing.
						break;
					} else if (col - 1 >= 0 && cells[row + 1][col - 1] != null && cells[row + 1][col - 1].canFall()) {
						GameElement tile = cells[row + 1][col - 1];
						tile.setRow(row);
						tile.setCol(col);
						cells[row][col] = tile;
						cells[++row][col - 1] = null;
						tile.addMove(Direction.leftBottom);
						if (!lockedCells.contains(tile)) {
							lockedCells.add(tile);
						}
						while (fillEmptyCells()) {
						}
						isTileMoved = true;
						break;
					} else if (col + 1 < board.columns
						 && cells[row + 1][col + 1] != null && cells[row + 1][col + 1].canFall()) {
						GameElement tile = cells[row + 1][col + 1];
						tile.setRow(row);
						tile.setCol(col);
						cells[row][col] = tile;
						cells[++row][col + 1] = null;
						tile.addMove(Direction.rightBottom);
						if (!lockedCells.contains(tile)) {
							lockedCells.add(tile);
						}
						while (fillEmptyCells()) {
						}
						isTileMoved = true;
						break;
					}
				}
				if (isTileMoved) {
					break;
				}
			}
		} while (isTileMoved);
		
		if (board.lockedCells!=null&&board.lockedCells.size()>0) {
			
			// falling tiles are staggered per column, from the lowest row up
			Map<Integer, List<GameElement>> fallingCells = new HashMap<Integer, List<GameElement>>();
			for (GameElement tile:board.lockedCells) {
				List<GameElement> columnTiles = fallingCells.get(tile.getCol());
				if (columnTiles==null) {
					columnTiles = new ArrayList<GameElement>();
					fallingCells.put(tile.getCol(), columnTiles);
				}
				columnTiles.add(tile);
			}
			for (List<GameElement> list:fallingCells.values()) {
				Collections.sort(list,new Comparator<GameElement>() {
					@Override
					public int compare(GameElement o1, GameElement o2) {
						// Rows ascend, so the lowest tile in each column gets stagger index 0;
						// tiles at rows 2, 5 and 7 get 0, 1 and 2.
						return o1.getRow()-o2.getRow();
					}
				});
			}
			for (Integer key:fallingCells.keySet()) {
				List<GameElement> list = fallingCells.get(key);
				for (int i=0;i<list.size();i++) {
					GameElement tile = list.get(i);
					tile.staggerIndex = i;
				}
			}
			for (GameElement tile:board.lockedCells) {
				tile.playCascade();
			}
			return true;
		}
		return moved;
	}

	/**
	 * Finds the lowest, leftmost empty cell that can be filled, fills it and returns true. False
	 * means no visible empty cell could be filled.
	 */
	private boolean fillEmptyCells() {
		GameElement[][] cells = board.cells;
		List<GameElement> lockedCells = board.lockedCells;
		final Map<Integer,Boolean> columnAtLimit = board.columnAtLimit;
		
		for (int row=board.minRow;row < board.maxVisibleRow; row++) {
			for (int col=0;col<board.columns;col++) {
				if (cells[row][col] != null) {
					continue;
				}
				// An empty top-row cell always gets a new tile, built with the next scripted
				// sequence entry.
				if (row == board.maxVisibleRow - 1) {
					GameElement tile = context.createTile(col, row,nextSequence());
					context.gridLayer.addActor(tile);
					cells[row][col] = tile;
					lockedCells.add(tile);
					tile.addMove(Direction.bottom);
					if (!lockedCells.contains(tile)) {
						lockedCells.add(tile);
					}
					return true;
				} else if (row < board.maxVisibleRow - 1) {
					GameElement topTile = null;
					if (row < board.maxVisibleRow-1) {
						topTile = cells[row + 1][col];
						if (topTile != null&&!topTile.isMovable()) {
							// a tile may fall through a stack of droppable blanks
							if(topTile.getType()==ElementType.dropableBlank){
								// The walk climbs through consecutive droppable blanks. With row 2
								// empty, rows 3 and 4 droppable blanks and a movable tile at row
								// 5, that tile drops straight to row 2; a missing or non-movable
								// cell above the blanks means nothing falls.
								GameElement dTile = topTile;
								while(dTile!=null&&dTile.row<board.maxVisibleRow-1
										&&dTile.getType()==ElementType.dropableBlank){
									dTile = cells[dTile.row+1][col];
								}
								
								if(dTile!=null&&dTile.row<board.maxVisibleRow&&dTile.isMovable()){
									topTile = dTile;
								}else{
									topTile = null;
								}
									
							}else{
								topTile = null;
							}
						}
					}
					if (topTile != null) {
						// Clearing the old cell by the tile's own row and column relies on those
						// fields matching its place in cells.
						cells[topTile.row][topTile.col] = null;
						cells[row][col] = topTile;
						topTile.setCol(col);
						topTile.setRow(row);
						topTile.addMove(Direction.bottom);
						if (!lockedCells.contains(topTile)) {
							lockedCells.add(topTile);
						}
						return true;
					} else if (row != board.maxVisibleRow - 1) {
						// a new tile spawns only when nothing blocks the column above
						boolean emptyBlock = true;
						// Above a lower empty cell, only nulls, blanks and droppable blanks on
						// passable coordinates let a new tile appear in place.
						for (int i = row + 1; i < board.maxVisibleRow; i++) {
							if (board.getCell(col, i) != null) {
								if (!(board.getCell(col, i).getType()==ElementType.blank)&&
										!(board.getCell(col, i).getType()==ElementType.dropableBlank)) {
									emptyBlock = false;
									break;
								}
							}
							if(!board.getCoordinateEntry(col, i).isPassable()){
								emptyBlock = false;
								break;
							}
						}
						// columnAtLimit must hold a value for every column that reaches this check.
						if (emptyBlock && columnAtLimit.get(col)) {
							GameElement tile = context.createTile(col, row,nextSequence());
							context.gridLayer.addActor(tile);
							cells[row][col] = tile;
							lockedCells.add(tile);
							tile.addMove(Direction.bottom);
							if (!lockedCells.contains(tile)) {
								lockedCells.add(tile);
							}
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Consumes the first scripted sequence entry from the level data; with no list, or an empty
	 * one, createTile receives null.
	 */
	private String nextSequence(){
		String seq = null;
		List<String> seqsList = board.levelData.getSeqsList();
		if(seqsList!=null&&seqsList.size()>0){
			seq = seqsList.remove(0);
		}
		return seq;
	}
}
