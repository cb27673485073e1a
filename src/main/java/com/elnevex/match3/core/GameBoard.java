/*
 * Holds the live state of one match-3 level: the grids of elements, tiles, overlays and obstacles,
 * lists of cells in various states, progress counters and timing fields. The constructor loads the
 * level definition by id, groups the conveyor cells into chains, seeds level progress from the
 * pass condition, and takes the board size from the element data. The grid arrays themselves are
 * not created here. The accessors index every grid as [y][x], with x a column and y a row, and
 * return null for coordinates outside columns by rows.
 */
package com.elnevex.match3.core;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elnevex.match3.core.actors.FogTile;
import com.elnevex.match3.core.actors.MapCell;
import com.elnevex.match3.core.actors.TileBackground;
import com.elnevex.match3.core.actors.WaterTile;
import com.elnevex.match3.core.entity.LevelProgress;
import com.elnevex.match3.core.entity.Cell;
import com.elnevex.match3.core.entity.LevelDataDefinition;
import com.elnevex.match3.core.entity.PassCondition;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.utils.BoosterManager;
import com.elnevex.match3.core.utils.LevelDataReaderAgent;
import com.elnevex.match3.help.TextEffectData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GameBoard {

	public int movesMade = 0;
	public List<GameElement> freeCells = new ArrayList<GameElement>();
	public List<GameElement> clearedCells = new ArrayList<GameElement>();
	public List<FogTile> obstacleList = new ArrayList<FogTile>();
	public List<GameElement> lockedCells = new ArrayList<GameElement>();
	public List<GameElement> matchedCells = new ArrayList<GameElement>();
	public Map<Integer, Integer> columnTopRows = new HashMap<Integer, Integer>();
	public Map<String, Integer> spawnCounts = new HashMap<String, Integer>();
	public Map<Integer, Boolean> columnAtLimit = new HashMap<Integer, Boolean>();
	
	/**
	 * Ten fixed chain lengths in ascending order; Arrays.asList gives a fixed-size list, so add or
	 * remove on it throws.
	 */
	public List<Integer> magicChainLengths = Arrays.asList(6,11,15,18,21,24,27,30,33,36);
	public List<Actor> actors = new ArrayList<Actor>();
	public int freeUsed;
	public Callback screen;
	public int comboCount;
	public boolean showAllRows;
	public int flowState = 0;
	public boolean isBusy = false;
	public boolean isPaused = false;
	public ElementFinder finder;
	public int levelId;
	public boolean passedBefore;
	public PassCondition passCondition;
	public LevelDataDefinition levelData;
	public int columnImbalance;
	public List<List<Cell>> conveyors;
	public int rows, columns;
	public int spawnRow, minRow, maxVisibleRow, columnLimit, rowLimit;
	public LevelProgress levelProgress;
	public Map<String, TileBackground> coordinateEntries;
	public GameElement[][] cells;
	public FogTile[][] obstacles;
	public WaterTile[][] overlays;
	public MapCell[][] mapCells;
	public String[][] elementCodes;
	public int rowImbalance;
	public Tile[][] primaryTiles;
	public Tile[][] secondaryTiles;
	public long startTime;
	public ElementType chainType;
	public TextEffectData helper;
	public int idleLimit;
	
	public long lastMoveTime;
	public long lastHintTime;
	public long lastShuffleTime;
	public boolean idle;
	public boolean isHinting;
	public boolean isShuffling;
	public boolean isOver;
	/** Set when no reshuffle could give the board a possible move. */
	public boolean boardInvalid;
	/** Shortest chain that clears; 3 while not set. */
	public int minChainLength;

	/**
	 * Order matters here: levelData must be loaded before the conveyor scan and before
	 * passCondition is read, and passCondition must be set before initLevelProgress, which reads
	 * its move limit and targets.
	 */
	public GameBoard(Callback gameScreen, int level) {

		this.screen = gameScreen;
		levelId = level;
		// True when the booster manager already holds stored data for this level id.
		passedBefore = BoosterManager.getInstance().getLevelData(levelId) != null;

		levelData = LevelDataReaderAgent.getLevelData(levelId);
		conveyors = findConveyorChains();
		passCondition = levelData.getPassCondition();
		// Setup level progress
		initLevelProgress();

		// Width comes from the first row of element data, so the element grid is expected to have
		// at least one row.
		columns = levelData.getElementsData()[0].length;
		rows = levelData.getElementsData().length;
		minRow = 0;
		// at most 9 rows are visible
		maxVisibleRow = rows <= 9 ? rows : 9;
		rowLimit = 8;
		columnLimit = 9;

		startTime = System.currentTimeMillis();
		idle = false;
		isHinting = false;
		isShuffling = false;
		isOver = false;
		columnImbalance = 0;

		flowState = 0;

		// Initialize timing
		lastMoveTime = System.currentTimeMillis();
		lastHintTime = System.currentTimeMillis();
		lastShuffleTime = System.currentTimeMillis();

		// Clear game elements
		clearedCells.clear();
		lockedCells.clear();
		columnTopRows.clear();
		spawnCounts.clear();

		// Create utilities
		finder = new ElementFinder(this);

		BoosterManager.getInstance().unlockBoostersForLevel(levelId);
	}

	/**
	 * Bounds-checked against columns and rows; coordinates off the board give null rather than an
	 * exception.
	 */
	public final GameElement getCell(int x, int y) {
		if (x >= 0 && x < columns && y >= 0 && y < rows) {
			return cells[y][x];
		}
		return null;
	}

	/**
	 * Unlike getCell there is no bounds check, so the caller must pass in-range coordinates.
	 */
	public final void setCell(int x, int y, GameElement cell) {
		cells[y][x] = cell;
	}

	/**
	 * Scans the conveyor grid row by row, and each non-null cell not yet in a chain starts a new
	 * chain. Example: (0,0) "right", (1,0) "up", (1,1) "left", (0,1) "down" trace as one chain of
	 * four from (0,0), and the other three cells are then skipped as covered.
	 */
	private List<List<Cell>> findConveyorChains() {
		List<List<Cell>> result = new ArrayList<List<Cell>>();
		String conveyors[][] = levelData.getConveyorsData();
		if (conveyors == null) {
			return result;
		}

		
		for (int y=0; y< conveyors.length; y++) {
			for (int x=0; x< conveyors[y].length; x++) {
				String conveyor = conveyors[y][x];
				if (conveyor != null) {
					if (isCoveredByChains(result, x, y)) {
						//被覆盖了，什么也不用做
					} else {
						List<Cell> conveyorChain = new ArrayList<Cell>();
						traceConveyor(x,y,conveyors,conveyorChain);
						result.add(conveyorChain);
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Starts at (x,y), appends each cell, and steps one cell in the direction its string names.
	 * "up" adds 1 to y and "down" subtracts 1, so row 0 is the bottom row, which matches Tile
	 * placing rows at row*cellHeight. The loop ends only when the next point is already in this
	 * chain, so the data must form closed loops whose every step stays inside the grid.
	 */
	private static void traceConveyor(int x, int y, String[][] conveyors, List<Cell> conveyorChain) {
		
		for (;;) {
			Cell cell = new Cell(new GridPoint2(x,y), conveyors[y][x]);
			conveyorChain.add(cell);
			
			int nextX=0, nextY=0;
			if ("up".equals(cell.direct)) {
				nextX = cell.point.x;
				nextY = cell.point.y+1;
			} else if ("down".equals(cell.direct)) {
				nextX = cell.point.x;
				nextY = cell.point.y-1;
			} else if ("left".equals(cell.direct)) {
				nextX = cell.point.x-1;
				nextY = cell.point.y;
			} else if ("right".equals(cell.direct)) {
				nextX = cell.point.x+1;
				nextY = cell.point.y;
			}
			//如果下一个格子已经在链中的格中，则形成了回旋链，用户break退出
			Cell nextCell = new Cell(new GridPoint2(nextX,nextY), conveyors[nextY][nextX]);
			if (containsPoint(conveyorChain, nextCell.point.x, nextCell.point.y)) {
				break;
			}
			x = nextCell.point.x;
			y = nextCell.point.y;
		}
	}
	
	/**
	 * Linear scan over every chain, used so that a loop is traced only once, from the first cell
	 * reached in scan order.
	 */
	private static boolean isCoveredByChains(List<List<Cell>> conveyorChains, int x, int y) {
		for (List<Cell> chain : conveyorChains) {
			if (containsPoint(chain, x, y)) {
				return true;
			}
		}
		return false;
	}
	
	private static boolean containsPoint(List<Cell> conveyorChain, int x, int y) {
		for (Cell cell : conveyorChain) {
			if (cell.point.x == x && cell.point.y == y) {
				return true;
			}
		}
		return false;
	}
	
	public final Tile getPrimaryTile(int x, int y) {
		if (primaryTiles == null || x < 0 || x >= columns || y < 0 || y >= rows) {
			return null;
		}
		return primaryTiles[y][x];
	}

	public final Tile getSecondaryTile(int x, int y) {
		if (secondaryTiles == null || x < 0 || x >= columns || y < 0 || y >= rows) {
			return null;
		}
		return secondaryTiles[y][x];
	}

	/**
	 * Sets the moves left from the pass condition's move limit and adds each target key to the
	 * progress map with a count of 0. Only the keys are copied, not the target amounts. A null
	 * target map leaves the progress map unchanged.
	 */
	private void initLevelProgress() {
		levelProgress = new LevelProgress();
		levelProgress.setLevel(levelId);
		levelProgress.resetCurrScore();
		
		
		//Set variable for movesAllow
		levelProgress.setLeftMoves(passCondition.getMoveLimit());
		
		//Set variable for target
		Map<String, Integer> targetMap = passCondition.getTargetMap();
		if (targetMap != null) {
			Map<String, Integer> progressMap = levelProgress.getCollectElementMap();
			for(String key  : targetMap.keySet()){
				progressMap.put(key, 0);
			}
		}
		
	}

	/**
	 * Keys have the form "x,y"; for example, (3,5) looks up "3,5".
	 */
	public final TileBackground getCoordinateEntry(int x, int y) {
		return coordinateEntries.get("" + x + "," + y);
	}

	/**
	 * Returns null when no overlay grid is set or the coordinates fall off the board.
	 */
	public final WaterTile getOverlay(int x, int y) {
		if (overlays == null || x < 0 || x >= columns || y < 0 || y >= rows) {
			return null;
		}
		return overlays[y][x];
	}

	/**
	 * Returns null when no obstacle grid is set or the coordinates fall off the board.
	 */
	public final FogTile getObstacle(int x, int y) {
		if (obstacles == null || x < 0 || x >= columns || y < 0 || y >= rows) {
			return null;
		}
		return obstacles[y][x];
	}

}
