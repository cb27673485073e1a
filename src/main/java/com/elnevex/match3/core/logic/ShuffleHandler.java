/*
 * Reshuffles a board that has no move available. shuffle asks reshuffleTiles for a candidate
 * layout built on copies in tiles and checks it with the finder. It repeats until a layout has a
 * matchable group or the attempt limit is reached. The winning layout is applied to the live board
 * through remapping, which pairs each free element's old cell with its new one. The moved elements
 * are then locked and animated. reshuffleTiles must run before each check, because it fills the
 * tiles, freePoints, movableTiles and remapping that shuffle reads.
 */
package com.elnevex.match3.core.logic;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.hud.BoardStage;
import com.elnevex.match3.core.listener.ShuffleHandlerBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 重洗处理器
 */
public final class ShuffleHandler implements ShuffleHandlerBase{
	/** Maximum number of reshuffle attempts when there are no more matchable groups. */
	public static int MAX_SHUFFLE_ATTEMPTS = 100;
	/**
	 * tiles is a scratch grid of copies indexed [row][col], sized rows by columns. remapping maps
	 * each moved tile's live position to its new position.
	 */
	GameBoard gameState;
	BoardStage board;
	GameElement[][] tiles;
	Map<GridPoint2, GridPoint2> remapping = new HashMap<GridPoint2, GridPoint2>();
	List<GridPoint2> freePoints = new ArrayList<GridPoint2>();
	List<GameElement> movableTiles = new ArrayList<GameElement>();
	
	public ShuffleHandler(BoardStage board) {
		this.board = board;
		this.gameState   = board.state;
		// The scratch grid is sized once, from rows and columns at construction, so it must match
		// the board's dimensions on every shuffle.
		tiles = new GameElement[gameState.rows][];
		for(int j=0;j<gameState.rows;j++){
			tiles[j] = new GameElement[gameState.columns];
		}
	}
	
	/**
	 * Acts only while the board is idle. Tries at most MAX_SHUFFLE_ATTEMPTS layouts and applies
	 * the first one with a matchable group, then returns true. If none of them qualifies, the live
	 * board is left untouched and false is returned.
	 */
	@Override
	public final boolean shuffle() {
		boolean result = false;
		
		if (gameState.idle) {
			SoundManager.playSound("sound.nomove");
			reshuffleTiles();
			
			// Keep reshuffling until there are some matches.
			int reshuffles = 0;
			boolean stop = false;
			do {
				// Check if any matchable group exists.
				if (gameState.finder.hasMatchableGroup(tiles,gameState.minRow,gameState.maxVisibleRow)) {
					// Collect the reshuffled tiles.
					List<GameElement> reshuffledTiles = new ArrayList<GameElement>();

					// Keys are original positions, so every tile is read from the live board
					// before any cell is overwritten.
					for (GridPoint2 key : remapping.keySet()) {
						GridPoint2 destination = remapping.get(key);

						// The live element is moved, not the copy that was checked; only the
						// positions from remapping carry over.
						GameElement tile = gameState.getCell(key.x, key.y);
						tile.setCol(destination.x);
						tile.setRow(destination.y);
						reshuffledTiles.add(tile);
					}
					
					// Actually remap the tiles in the board.
					for (GameElement tile : reshuffledTiles) {
						// Placement waits until all tiles are collected, because placing one tile
						// could overwrite a cell that is still to be read.
						gameState.setCell(tile.col, tile.row, tile);
					}
					
					// After a successful shuffle, lockedCells holds exactly the tiles that were
					// moved.
					gameState.lockedCells.clear();
					gameState.lockedCells.addAll(reshuffledTiles);
					// idle turns false here and is never set back in this class. Further shuffles
					// are refused until something else marks the board idle.
					gameState.idle = false;

					// Move the tiles to animate the reshuffling.
					for (GameElement tile : reshuffledTiles) {
						tile.playFlyBack();
					}
					result = true;
					stop = true;
				} else {
					// With MAX_SHUFFLE_ATTEMPTS at 100, the loop checks at most 100 layouts before
					// giving up.
					reshuffleTiles();
				}
			} while (!stop && ++reshuffles < MAX_SHUFFLE_ATTEMPTS);
		}

		return result;
	}
	
	/**
	 * Works on copies, so a rejected layout never changes the live board. Each attempt starts
	 * again from the live board, not from the previous attempt.
	 */
	private void reshuffleTiles() {
		// Clear previous reshuffle data.
		freePoints.clear();
		movableTiles.clear();
		
		for(int row=0;row<gameState.rows;row++){
			for(int col=0;col<gameState.columns;col++){
				// Every row is copied, including rows outside the visible range, so the finder
				// sees the whole board. Empty cells become null.
				if(gameState.getCell(col, row)!=null)
					tiles[row][col] = gameState.getCell(col, row).copy();
				else
					tiles[row][col]=null;
			}
		}

		// Find all tiles to shuffle and their new placements.
		for(int row=gameState.minRow;row<gameState.maxVisibleRow;row++){
			// Only rows minRow through maxVisibleRow-1 are shuffled; the scratch copy still covers
			// every row.
			for(int col=0;col<gameState.columns;col++){
				GameElement tile = tiles[row][col];
				// The finder decides which elements may move. Elements it rejects keep their cells
				// in the copy.
				if (gameState.finder.isFreeElement(tile)) {					
					movableTiles.add(tile);
					freePoints.add(new GridPoint2(tile.getCol(), tile.getRow()));
				}
			}
		}
		
		// Assign new, random placements for the movable tiles.
		remapping.clear();

		// Each chosen position is removed from freePoints, so the result is a permutation. There
		// are as many points as tiles, so the random index is always in range. A tile may stay
		// where it is.
		for (GameElement tile : movableTiles) {
			int randomIndex = MathUtils.random(0, freePoints.size() - 1);
			GridPoint2 destination = freePoints.remove(randomIndex);
			remapping.put(new GridPoint2(tile.getCol(), tile.getRow()), new GridPoint2(destination));
			tile.setCol(destination.x);
			tile.setRow(destination.y);
			// Writing the copy into its new cell keeps tiles consistent for the check. The old
			// cell is overwritten by whichever tile is sent there, which always happens because
			// the destinations are a permutation of the freed cells.
			tiles[destination.y][destination.x] = tile;
		}
	}
}
