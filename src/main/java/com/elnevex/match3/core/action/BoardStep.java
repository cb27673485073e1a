package com.elnevex.match3.core.action;

import com.badlogic.gdx.utils.Array;
import com.lorrolix.common.callback.ActionCallback;
import com.lorrolix.common.flow.FlowStep;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.enums.Direction;
import com.elnevex.match3.core.hud.BoardStage;
import com.elnevex.match3.core.listener.BoardListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base for the board flow steps. It keeps the stage, its board state and its listener. Its own
 * execute does nothing and never calls next, so a subclass that does not override it stops the
 * flow.
 */
public class BoardStep implements FlowStep {
	public static int STATE_ONE = 1;
	public static int STATE_TWO = 2;
	public static int STATE_THREE = 3;
	public static int STATE_FOUR = 4;
	public static int STATE_FIVE = 5;
	public static int STATE_SIX = 6;
	public static int STATE_SEVEN = 7;
	public static int STATE_EIGHT = 8;
	/** The state a devourer's turn leaves, and the state of a board that had to be reshuffled. */
	public static int DEVOURER_STATE = STATE_THREE;
	public static int INVALID_STATE = STATE_EIGHT;
	/**
	 * A pass that a step restarts skips that step and the ones before it: a pass after a
	 * reshuffle runs nothing.
	 */
	public static int RESET_LIMIT = INVALID_STATE;
	public static int CONVEYOR_LIMIT = STATE_ONE;
	public static int SHIFT_LIMIT = STATE_TWO;
	public static int DEVOURER_LIMIT = DEVOURER_STATE;
	public static int BAD_COVER_LIMIT = STATE_SEVEN;

	public static int PERCENT_SCALE = 100;
	public static int MIN_SPAWN_COUNT = 3;
	public static int BARRIER_THROW_INTERVAL = 4;
	BoardStage context;
	GameBoard level;
	BoardListener boardHandler;

	public BoardStep(BoardStage context) {
		super();
		this.context = context;
		this.level = context.state;
		this.boardHandler = context.boardHandler;
	}

	/**
	 * Returns a Map that contains as key the GameElement, as value a random adjacent
	 * GameElement that matches the criteria of the TileFilter.
	 */
	protected static Map<GameElement, GameElement> pairAdjacentTiles(List<GameElement> sources, TileFilter validator) {
		// Chosen neighbours go into tempList and it is passed to the filter, so a filter that
		// checks it gives each neighbour to at most one element.
		Map<GameElement, GameElement> pairs = new HashMap<GameElement, GameElement>(4);
		List<GameElement> tempList = new ArrayList<GameElement>(4);
		Array<GameElement> adjsList = new Array<GameElement>(4);
		for (GameElement tile : sources) {
			adjsList.clear();
			GameElement top = tile.getNeighbor(Direction.top);
			GameElement bottom = tile.getNeighbor(Direction.bottom);
			GameElement left = tile.getNeighbor(Direction.left);
			GameElement right = tile.getNeighbor(Direction.right);
			if (validator.accept(top, tempList)) {
				adjsList.add(top);
			}
			if (validator.accept(bottom, tempList)) {
				adjsList.add(bottom);
			}
			if (validator.accept(left, tempList)) {
				adjsList.add(left);
			}
			if (validator.accept(right, tempList)) {
				adjsList.add(right);
			}
			// An element with no accepted neighbour is left out of the map. The result can be
			// empty but is never null.
			if (adjsList.size > 0) {
				// One of up to four accepted neighbours, picked at random.
				GameElement adj = adjsList.random();
				tempList.add(adj);
				pairs.put(tile, adj);
			}
		}
		return pairs;
	}

	@Override
	public void execute(Map<String, Object> params, ActionCallback next) {
	}
}
