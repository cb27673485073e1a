/*
 * One MainGame is started once and reused through a static field. open points the game screen at a
 * level with MathUtils.random seeded by the level number. press, release and drag feed touch
 * events at element centres into the elements' stage. chain and chainFrom find a path of
 * same-type, 8-adjacent, swappable elements by depth-first extend, and settle waits out cascades.
 * Every scene access runs through onGl on the GL thread.
 */
package com.elnevex.match3.screens;

import static com.elnevex.match3.GameHarness.frames;
import static com.elnevex.match3.GameHarness.onGl;
import static com.elnevex.match3.GameHarness.until;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.elnevex.match3.GameHarness;
import com.elnevex.match3.MainGame;
import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.PassConditionPanel;

import java.util.ArrayList;
import java.util.List;

/** Opens a level as the Play button does and drags chains through the board stage. */
final class LevelPlay {
	/**
	 * Set by the first open and kept, so later opens and tests share one game and whatever state
	 * it holds.
	 */
	static MainGame game;

	/** Starts the game, waits for the menu, then makes the Play button's calls for the level. */
	static void start() throws Exception {
		game = GameHarness.startGame();
		until(() -> game.getScreen() == game.menuScreen, 40000);
	}

	static PassConditionPanel open(int level) throws Exception {
		if (game == null) {
			start();
		} else if (game.gameScreen.controller != null) {
			// Clearing the old controller lets the wait below tell when the new level's controller
			// has been built.
			onGl(() -> game.gameScreen.controller = null);
		}
		// Seeding with the level number makes each open of a level draw the same sequence from
		// MathUtils.random.
		MathUtils.random.setSeed(level);
		onGl(() -> {
			game.gameScreen.setLevel(level);
			game.switchScreenWithPhase(game.gameScreen);
			return null;
		});
		until(() -> game.gameScreen.controller != null && game.gameScreen.board.idle, 30000);
		settle();
		return game.gameScreen.controller;
	}

	/** Waits until the board takes input again after a move. */
	static void settle() throws Exception {
		// Three rounds of ten frames followed by a wait catch a board that is idle only briefly
		// between cascade steps.
		for (int i = 0; i < 3; i++) {
			frames(10);
			until(() -> game.gameScreen.board.idle && still(game.gameScreen.board), 30000);
		}
	}

	/** Touches the first element, drags over the others and lifts on the last. */
	static void drag(GameElement... path) throws Exception {
		press(path);
		release(path[path.length - 1]);
	}

	/** Touches the first element and drags over the others, without lifting. */
	static void press(GameElement... path) throws Exception {
		// The first point becomes touchDown and later ones touchDragged, all with pointer 0, at
		// the element's screen centre.
		for (int i = 0; i < path.length; i++) {
			final int k = i;
			onGl(() -> {
				Vector2 p = screen(path[k]);
				Stage stage = path[k].getStage();
				if (k == 0) {
					stage.touchDown((int) p.x, (int) p.y, 0, 0);
				} else {
					stage.touchDragged((int) p.x, (int) p.y, 0);
				}
				return null;
			});
			frames(2);
			// a tile that joins bounces up to 1.6x over the cell above it: move on at a finger's
			// pace, once the bounce is over, so that it does not take the touch back
			until(() -> !path[k].hasActions(), 5000);
		}
	}

	static void release(GameElement last) throws Exception {
		onGl(() -> {
			Vector2 p = screen(last);
			last.getStage().touchUp((int) p.x, (int) p.y, 0, 0);
			return null;
		});
		frames(2);
	}

	/**
	 * Still when neither any cell element nor the board group has pending actions.
	 */
	private static boolean still(GameBoard b) {
		for (GameElement[] row : b.cells) {
			for (GameElement e : row) {
				if (e != null && e.getActions().size > 0) {
					return false;
				}
			}
		}
		return game.gameScreen.controller.boardStage.boardGroup.getActions().size == 0;
	}

	/**
	 * Maps the element's centre from local to stage to screen coordinates, the space the Stage
	 * touch methods take.
	 */
	static Vector2 screen(GameElement e) {
		return e.getStage().stageToScreenCoordinates(
				e.localToStageCoordinates(new Vector2(e.getWidth() / 2, e.getHeight() / 2)));
	}

	/** A path of n 8-adjacent chainable elements of one type (code, or any when null), or null. */
	static List<GameElement> chain(int n, String code) throws Exception {
		return onGl(() -> {
			GameBoard b = game.gameScreen.board;
			for (int r = b.minRow; r < b.maxVisibleRow; r++) {
				for (int c = 0; c < b.columns; c++) {
					List<GameElement> path = new ArrayList<GameElement>();
					GameElement e = b.cells[r][c];
					if (e != null && e.getMoveHandler() == null && (code == null || code.equals(e.getType().code))
							&& extend(b, e, path, n)) {
						return path;
					}
				}
			}
			return null;
		});
	}

	/** A path of n chainable elements that starts at the given one, or null. */
	static List<GameElement> chainFrom(GameElement start, int n) throws Exception {
		return onGl(() -> {
			List<GameElement> path = new ArrayList<GameElement>();
			return extend(game.gameScreen.board, start, path, n) ? path : null;
		});
	}

	/**
	 * Rejects null, unswappable or repeated elements, and, after the first, elements with a move
	 * handler, a type other than the first's, or no adjacency to the last. On a dead end it
	 * removes e and returns false so the caller tries its next neighbour.
	 */
	private static boolean extend(GameBoard b, GameElement e, List<GameElement> path, int n) {
		if (e == null || !e.canSwap() || path.contains(e) || (!path.isEmpty() && e.getMoveHandler() != null)
				|| (!path.isEmpty() && (path.get(0).getType() != e.getType() || !path.get(path.size() - 1).isAdjacent(e)))) {
			return false;
		}
		path.add(e);
		if (path.size() == n) {
			return true;
		}
		// Neighbour rows stay within minRow to maxVisibleRow-1 and columns within 0 to columns-1;
		// e itself is visited again but fails the contains check.
		for (int r = Math.max(b.minRow, e.row - 1); r <= Math.min(b.maxVisibleRow - 1, e.row + 1); r++) {
			for (int c = Math.max(0, e.col - 1); c <= Math.min(b.columns - 1, e.col + 1); c++) {
				if (extend(b, b.cells[r][c], path, n)) {
					return true;
				}
			}
		}
		path.remove(path.size() - 1);
		return false;
	}
}
