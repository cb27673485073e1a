package com.elnevex.match3.core;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.elnevex.match3.core.element.BarrierElement;
import com.elnevex.match3.core.element.CollectableElement;
import com.elnevex.match3.core.element.DevourerTile;
import com.elnevex.match3.core.element.DividerTile;
import com.elnevex.match3.core.element.MilkTile;
import com.elnevex.match3.core.element.PassiveTile;
import com.elnevex.match3.core.element.PlainTile;
import com.elnevex.match3.core.element.BarrierPiece;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.enums.MagicType;
import com.elnevex.match3.core.effects.SpecialEffect;
import com.elnevex.match3.core.actors.FogTile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Searches and analyzes groups of connected elements on the board.
 * <p>
 * When {@link #expandAttached(GameElement[][], List)} invoked, the algorithm
 * will
 * recursively fill in all elements attached by magic effects starting from ones
 * passed to the method.
 * </p>
 */
public final class ElementFinder {

	/** A grid to search elements in. */
	GameBoard board;

	/** Assigns a grid to search elements in. */
	public ElementFinder(GameBoard board) {
		this.board = board;
	}

	/**
	 * <p>
	 * Tests if specified elements satisfy matching rules and can be connected
	 * to each other.
	 * </p>
	 *
	 * @param element1 first element
	 * @param element2 second element
	 * @return true if elements can be connected
	 */
	private boolean canConnect(GameElement element1, GameElement element2) {
		// by now we can't connect two non-allocated elements
		if (element2 == null || element2 instanceof PassiveTile || element2 instanceof PlainTile
				|| isCovered(element2)) {
			// Elements under fog are refused before any other rule is checked.
			return false;
		}

		// Ordinary elements of the same type are never connected here. Only these tile classes, a
		// barrier piece matching a collectable, or an element whose move handler is a
		// SpecialEffect qualify.
		boolean specialTile = element2 instanceof BarrierElement || element2 instanceof MilkTile
				|| element2 instanceof DividerTile || element2 instanceof DevourerTile;

		boolean special = false;
		if (element1 instanceof CollectableElement && element2 instanceof BarrierPiece) {
			// The collectable's whole code must equal the barrier piece's first character, so "r"
			// matches "r2". A collectable whose code is longer than one character never matches.
			special = element1.getType().code.equals(element2.getType().code.substring(0, 1));
		}

		if (specialTile || special || element2.getMoveHandler() != null && element2.getMoveHandler() instanceof SpecialEffect) {
			return true;
		}

		return false;
	}

	/**
	 * Tests if {@code chain} can be elongated with specified {@code element}.
	 *
	 * @param chain   a chain to append new element to
	 * @param element an element that is to be appended to a chain
	 * @return true if element can be appended to a chain; otherwise false
	 */
	public static boolean isChainValid(List<GameElement> chain, GameElement element) {
		// The chain must not be empty. Only the last element is checked for adjacency. The type
		// check uses != and covers every element, the first included.
		GameElement lastElement = chain.get(chain.size() - 1);

		if (!lastElement.isAdjacent(element)) {
			return false;
		}

		// every element of the chain must share the element's type
		Iterator<GameElement> iter = chain.iterator();
		while (iter.hasNext()) {
			if (iter.next().getType() != element.getType()) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Returns a randomly picked game element from the board. An element
	 * could be selected in
	 * the range identified by {@code topRow} and {@code bottomRow} arguments.
	 *
	 * @param cells     an array of elements to search a random element in
	 * @param topRow    the index of a first row to start a search from
	 * @param bottomRow the index of a last row to complete a search
	 * @return the random element selected on the board or instance of
	 * <code>null</code> if there're no such element.
	 */
	public static GameElement randomFreeElement(GameElement[][] cells, int topRow, int bottomRow) {

		// cells must have at least one row. topRow is inclusive and bottomRow is exclusive.
		int columns = cells[0].length;
		List<GameElement> freeElements = new ArrayList<GameElement>();

		for (int row = topRow; row < bottomRow; row++) {
			for (int col = 0; col < columns; col++) {
				GameElement element = cells[row][col];
				if (element != null && element.isStable() && element.canSwap() && element.isMovable()
						&& element.getMoveHandler() == null) {
					freeElements.add(element);
				}
			}
		}

		// there's no free gem on that board
		if (freeElements.size() == 0) {
			return null;
		}

		// MathUtils.random(int, int) includes both bounds, hence size - 1. Every free element is
		// equally likely to be picked.
		int idx = MathUtils.random(0, freeElements.size() - 1);
		return freeElements.get(idx);
	}

	/**
	 * Obtains the list of active tiles on the board.
	 *
	 * @return a list of active tiles
	 */
	public final List<Tile> getActiveTiles() {
		Tile[][] tiles = this.board.primaryTiles;
		List<Tile> actives = new ArrayList<Tile>();
		// Scans rows minRow up to maxVisibleRow, exclusive. A tile kind above zero counts as
		// active.
		for (int row = board.minRow, n = board.maxVisibleRow; row < n; row++) {
			for (int col = 0, t = board.columns; col < t; col++) {
				Tile tile = tiles[row][col];
				if (tile != null && tile.getTileKind() > 0) {
					actives.add(tile);
				}
			}
		}
		return actives;
	}

	/** Gets up to {@code count} random elements without magic effect. */
	public final List<GameElement> getRandomElements(int count) {
		List<GameElement> out = new ArrayList<GameElement>();
		Array<GameElement> freeElements = new Array<GameElement>();
		// 1: fetch gems
		for (int row = board.minRow, n = board.maxVisibleRow; row < n; row++) {
			for (int col = 0, t = board.columns; col < t; col++) {
				GameElement element = board.cells[row][col];
				// don't pick up elements with magic effect assigned
				if (element != null && (element instanceof CollectableElement) && element.getMoveHandler() == null && !isCovered(element)) {
					freeElements.add(element);
				}
			}
		}

		// 2. Shuffle elements
		if (freeElements.size > 0) {
			freeElements.shuffle();
		}

		// 3. Select elements needed
		for (int i = 0; i < freeElements.size && i < count; i++) {
			out.add(freeElements.get(i));
		}

		return out;
	}

	/**
	 * Gets all board elements of the given {@code type}.
	 *
	 * @param elementType a type of elements
	 * @return a list of elements of the given type. Zero sized list is
	 * returned if no elements
	 * were found.
	 */
	public final List<GameElement> getElementsOfType(ElementType elementType) {
		// Matching is by code, so every element whose type shares this code is returned.
		return getElementsByCode(elementType.code);
	}

	/**
	 * Looks up elements with active magic effects of the given type on the board
	 * and returns
	 * them as a list.
	 *
	 * @param magicType a type of magic effects to search for
	 * @return a collection of found elements. In case no elements with
	 * magic effects could be found
	 * the collection length is zero
	 */
	public final List<GameElement> getMagicElements(MagicType magicType) {
		GameElement[][] cells = board.cells;
		List<GameElement> magicalElements = new ArrayList<GameElement>();
		int columns = board.columns;
		for (int row = board.minRow, n = board.maxVisibleRow; row < n; row++) {
			for (int col = 0; col < columns; col++) {
				GameElement element = cells[row][col];
				if (element != null && element.getMoveHandler() != null) {
					MagicEffect e = element.getMoveHandler();
					// getMagicType must not return null for any handler found on the board.
					if (e.getMagicType().equals(magicType)) {
						magicalElements.add(element);
					}
				}
			}
		}

		return magicalElements;
	}

	/**
	 * Only an exact class match is returned; subclasses of clazz are skipped. Rows minRow up to
	 * maxVisibleRow, exclusive, are scanned.
	 */
	public final List<GameElement> getElementsOfClass(Class<?> clazz) {
		GameElement[][] cells = board.cells;
		List<GameElement> collectableElements = new ArrayList<GameElement>();
		for (int row = board.minRow, n = board.maxVisibleRow; row < n; row++) {
			for (int col = 0, t = board.columns; col < t; col++) {
				GameElement element = cells[row][col];
				if (element != null && element.getClass().equals(clazz)) {
					collectableElements.add(element);
				}
			}
		}

		return collectableElements;
	}

	/**
	 * 获取基本元素
	 */
	public final List<GameElement> getElementsByCode(String code) {
		GameElement[][] cells = board.cells;
		List<GameElement> collectableElements = new ArrayList<GameElement>();
		for (int row = board.minRow, n = board.maxVisibleRow; row < n; row++) {
			for (int col = 0, t = board.columns; col < t; col++) {
				GameElement element = cells[row][col];
				if (element != null && element.getType().code.equals(code)) {
					collectableElements.add(element);
				}
			}
		}

		return collectableElements;
	}

	/**
	 * Expand elements with magic effects which associated with each of them.
	 *
	 * @param cells    an array of tile elements
	 * @param elements a set of elements to start search attached elements from
	 * @return a list with added attached elements to the {@code elements}
	 */
	public final List<GameElement> expandAttached(GameElement[][] cells, List<GameElement> elements) {
		// Works on a copy: the seeds stay first, in their order, and the caller's list is not
		// modified. Seeds without a handler are kept but not expanded.
		List<GameElement> expandedList = new ArrayList<GameElement>(elements);
		for (GameElement element : elements) {
			// search for elements only with defined move handler
			if (element.getMoveHandler() != null) {
				addAttached(cells, element, expandedList);
			}
		}

		return expandedList;
	}

	/**
	 * Adds the fog obstacles directly above, below, left and right of element, each only once. row
	 * + 1 must be below endRow, and row - 1 must be at least startRow.
	 */
	public final void collectAdjacentFogs(GameElement element, List<FogTile> fogs, int startRow, int endRow) {
		int col = element.getCol();
		int row = element.getRow();
		// These lookups run before the range checks below, so for an edge element getObstacle
		// receives coordinates one step outside the board.
		FogTile top = board.getObstacle(col, row + 1);
		FogTile bottom = board.getObstacle(col, row - 1);
		FogTile left = board.getObstacle(col - 1, row);
		FogTile right = board.getObstacle(col + 1, row);

		if ((row + 1) < endRow && top != null && !fogs.contains(top)) {
			fogs.add(top);
		}

		if (startRow <= (row - 1) && bottom != null && !fogs.contains(bottom)) {
			fogs.add(bottom);
		}

		if ((col - 1) >= 0 && left != null && !fogs.contains(left)) {
			fogs.add(left);
		}

		if ((col + 1) < board.columns && right != null && !fogs.contains(right)) {
			fogs.add(right);
		}
	}

	/**
	 * Adds the elements at the points affected by the magic effect of
	 * {@code element} to the collection passed, following chained magic effects.
	 *
	 * @param cells    a board state to look the elements up in
	 * @param element  an element whose magic effect points are collected
	 * @param elements a collection to hold detected gems
	 */
	public final void addAttached(GameElement[][] cells, GameElement element, List<GameElement> elements) {
		if (element == null || element.getMoveHandler() == null) {
			return;
		}

		// add attached elements
		List<GridPoint2> points = element.getMoveHandler().getPoints();
		if (points != null && points.size() > 0) {
			for (GridPoint2 p : points) {
				// A point holds the column in x and the row in y. Points are not bounds-checked,
				// so each must lie inside cells.
				GameElement e = cells[p.y][p.x];
				// The contains check comes before recursing, so each element is added once and
				// cyclic chains of effects terminate. Unstable elements are neither added nor
				// followed.
				if (e != null && e.isStable() && !elements.contains(e)) {
					elements.add(e);
					// elements carrying their own magic effect bring their points too
					if (e.getMoveHandler() != null) {
						addAttached(cells, e, elements);
					}
				}
			}
		}
	}

	/**
	 * Adds neighbors elements of <tt>element</tt> that can be connected to it
	 * within specified range of matrix.
	 *
	 * @param cells       a board state to search neighbors on
	 * @param element     an element to lookup neighbors for
	 * @param neighbors   a list to return found neighbors in
	 * @param startYRange a row to start search from
	 * @param endYRange   a row to finish search on
	 */
	public final void addConnectableNeighbors(GameElement[][] cells, GameElement element, List<GameElement> neighbors,
										  int startYRange, int endYRange) {

		// Neighbours are chosen by canConnect, not by type. Up here means row + 1. endYRange is
		// exclusive and startYRange inclusive.
		int maxColumns = cells[0].length;

		int col = element.getCol();
		int row = element.getRow();

		// up
		if ((row + 1) < endYRange && cells[row + 1][col] != null
				&& canConnect(element, cells[row + 1][col]) && !neighbors.contains(cells[row + 1][col])) {
			neighbors.add(cells[row + 1][col]);
		}

		// down
		if (startYRange <= (row - 1) && cells[row - 1][col] != null && canConnect(element, cells[row - 1][col])
				&& !neighbors.contains(cells[row - 1][col])) {
			neighbors.add(cells[row - 1][col]);
		}

		// left
		if ((col - 1) >= 0 && cells[row][col - 1] != null && canConnect(element, cells[row][col - 1])
				&& !neighbors.contains(cells[row][col - 1])) {
			neighbors.add(cells[row][col - 1]);
		}

		// right
		if ((col + 1) < maxColumns && cells[row][col + 1] != null && canConnect(element, cells[row][col + 1])
				&& !neighbors.contains(cells[row][col + 1])) {
			neighbors.add(cells[row][col + 1]);
		}
	}

	/**
	 * Detects free game elements: collectable, without magic effect and not
	 * covered.
	 *
	 * @param element an element to test
	 * @return true if the element is free
	 */
	public final boolean isFreeElement(GameElement element) {
		return element != null && (element instanceof CollectableElement)
				&& element.getMoveHandler() == null && !isCovered(element);
	}

	//Determines whether the specified element is covered with fog obstacle.
	public final boolean isCovered(GameElement element) {
		// element must not be null. An obstacle at its cell counts as covering whatever sits
		// there.
		return board.getObstacle(element.col,element.row) != null;
	}

	/**
	 * Scans the board and determines whether it has at least one group of
	 * matched elements.
	 *
	 * @param cells an array of elements to search matchable elements in
	 * @return true if board is swap-able; otherwise false
	 */
	public final boolean hasMatchableGroup(GameElement[][] cells, int topRow, int bottomRow) {
		// Only rows topRow up to bottomRow - 1 are read. Top here means row - 1.
		int maxColumns = cells[0].length;
		for (int row = topRow; row < bottomRow; row++) {
			for (int col = 0; col < maxColumns; col++) {
				GameElement e = cells[row][col];
				// ignore cells holding non-element targets like fog
				if (!isFreeElement(e)) {
					continue;
				}

				// Counts free elements of the same type among the eight surrounding cells,
				// diagonals included. For example, one to the left plus one at the lower right
				// gives found = 2.
				int found = 0;

				int dx = col - 1;
				int dy = row - 1;

				// 1. top left
				if (dx >= 0 && dy >= topRow) {
					GameElement left = cells[dy][dx];
					found += isFreeElement(left) && left.isSameType(e) ? 1 : 0;
				}

				// 2. top middle
				dx = col;
				dy = row - 1;
				if (dy >= topRow) {
					GameElement top = cells[dy][dx];
					found += isFreeElement(top) && top.isSameType(e) ? 1 : 0;
				}

				// 3. top right
				dx = col + 1;
				dy = row - 1;
				if (dx < maxColumns && dy >= topRow) {
					GameElement right = cells[dy][dx];
					found += isFreeElement(right) && right.isSameType(e) ? 1 : 0;
				}

				// 4. middle left
				dx = col - 1;
				dy = row;
				if (dx >= 0) {
					GameElement left = cells[dy][dx];
					found += isFreeElement(left) && left.isSameType(e) ? 1 : 0;
				}

				// 5. middle right
				dx = col + 1;
				dy = row;
				if (dx < maxColumns) {
					GameElement right = cells[dy][dx];
					found += isFreeElement(right) && right.isSameType(e) ? 1 : 0;
				}

				// 6. bottom left
				dx = col - 1;
				dy = row + 1;
				if (dx >= 0 && dy < bottomRow) {
					GameElement left = cells[dy][dx];
					found += isFreeElement(left) && left.isSameType(e) ? 1 : 0;
				}

				// 7. bottom middle
				dx = col;
				dy = row + 1;
				if (dy < bottomRow) {
					GameElement bottom = cells[dy][dx];
					found += isFreeElement(bottom) && bottom.isSameType(e) ? 1 : 0;
				}

				// 8. bottom right
				dx = col + 1;
				dy = row + 1;
				if (dx < maxColumns && dy < bottomRow) {
					GameElement right = cells[dy][dx];
					found += isFreeElement(right) && right.isSameType(e) ? 1 : 0;
				}

				// Two same-type neighbours anywhere around a free element are enough; they need
				// not line up.
				if (found >= 2) {
					return true;
				}
			}
		}

		return false;
	}
}
