/*
 * Plays one level per game mode and checks that the stage and HUD classes match the mode. It also
 * checks that the HUD target item's count equals the board's collect count for the goal. move
 * drags the first 3-chain that includes an element passing a predicate, found by its own
 * depth-first extend over the static board b, else any 3-chain. play repeats it up to 20 times
 * until the goal counts. The collect-goal and boss levels then check goals lining up, boss hits
 * and barrier throws.
 */
package com.elnevex.match3.screens;

import static com.elnevex.match3.GameHarness.onGl;
import static com.elnevex.match3.GameHarness.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.PassConditionPanel;
import com.elnevex.match3.core.Tile;
import com.elnevex.match3.core.element.BarrierElement;
import com.elnevex.match3.core.hud.TargetItem;
import com.elnevex.match3.core.modes.boss.BossActor;
import com.elnevex.match3.core.modes.boss.BossScene;
import com.elnevex.match3.core.utils.BoosterManager;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.IntStream;
import java.util.stream.Stream;

class ModesTest {
	/**
	 * Board of the level being played; ON_TILE, move, extend, at, near and barriers all read it,
	 * so it is set after each open.
	 */
	static GameBoard b;
	/**
	 * Passes elements whose primary tile under their cell is not empty.
	 */
	static final Predicate<GameElement> ON_TILE = e -> !Tile.isEmpty(b.getPrimaryTile(e.col, e.row));

	@Test
	void eachModeBuildsItsSceneAndItsGoalCountsWhatTheBoardReports() throws Exception {
		LevelPlay.start();
		BoosterManager.getInstance().markRated(); // rated already: no rate prompt over the boss level
		play(12, "BoardStage LevelHud", "tile", ON_TILE);
		play(13, "BoardStage LevelHud", "barrier", e -> near(e, "GHIJ"));
		play(18, "HamsterStage HamsterScene", "map", ON_TILE.and(e -> b.mapCells[e.row][e.col] != null));
		play(16, "GuideLevel GuideWaterPanel", "water", ON_TILE.and(e -> e.col <= 2 && near(e, "~"))); // towards the bath in column 1

		// collect elements, level 11: the goals line up as the tiles under the highest one go, and leave in a chain of goals
		PassConditionPanel goals = LevelPlay.open(11);
		b = goals.level;
		// Up to 20 times, while three L do not form a chain, takes the L with the largest row and
		// clears elements with smaller rows in its column.
		for (int k = 0; k < 20 && LevelPlay.chain(3, "L") == null; k++) {
			GameElement top = onGl(() -> Arrays.stream(b.cells).flatMap(Arrays::stream)
					.filter(e -> e != null && "L".equals(e.getType().code)).max(Comparator.comparingInt(e -> e.row)).get());
			move(e -> e.col == top.col && e.row < top.row);
		}
		// Three left to collect, so one chain of three L meets the goal.
		assertEquals("3", onGl(() -> goals.titleBar.getTargetItem("L").numLabel.getText().toString()));
		LevelPlay.drag(LevelPlay.chain(3, "L").toArray(new GameElement[0]));
		until(() -> "0".equals(goals.titleBar.getTargetItem("L").numLabel.getText().toString()), 20000);
		assertEquals(3, (int) onGl(() -> b.levelProgress.getCollectCount("L")));

		// boss 30 (hit by B and C): hits take its life; every 4th move it throws 2 or 3 barriers on the board
		BossActor boss = ((BossScene) play(30, "BossStage BossScene", "boss", e -> "BC".contains(e.getType().code)).titleBar).boss;
		int hits = boss.collectedCount;
		move(e -> "ADE".contains(e.getType().code));
		assertEquals(hits, boss.collectedCount); // other kinds do not hurt it
		// Barriers are counted before each move, so after the move that brings movesMade to 4 the
		// difference is what that move added.
		long before;
		do {
			before = onGl(ModesTest::barriers);
			move(e -> true);
		} while (onGl(() -> b.movesMade) < 4);
		assertTrue(List.of(2L, 3L).contains(onGl(ModesTest::barriers) - before), "2 or 3 barriers thrown");
		// The label shows the remaining share as a percent, e.g. 8 hits give (32-8)*100/32 = 75%,
		// with integer division.
		assertEquals((32 - boss.collectedCount) * 100 / 32 + "%", onGl(() -> boss.numLabel.getText().toString()));
	}

	/** Plays chains that touch the goal until it counts, then checks that its target item agrees. */
	static PassConditionPanel play(int level, String scenes, String key, Predicate<GameElement> want) throws Exception {
		PassConditionPanel p = LevelPlay.open(level);
		b = p.level;
		assertEquals(scenes, p.boardStage.getClass().getSimpleName() + " " + p.titleBar.getClass().getSimpleName());
		TargetItem item = onGl(() -> p.titleBar.getTargetItem(key)); // taken first: a met target leaves the HUD
		for (int k = 0; k < 20 && onGl(() -> b.levelProgress.getCollectCount(key)) == 0; k++) {
			move(want);
		}
		assertTrue(onGl(() -> b.levelProgress.getCollectCount(key)) > 0, key);
		assertEquals(b.levelProgress.getCollectCount(key), onGl(() -> item.collectedCount));
		return p;
	}

	/** Drags the first chain of 3 (searched as LevelPlay.chain does) with an element that passes the check, else any chain. */
	static void move(Predicate<GameElement> want) throws Exception {
		List<GameElement> chain = new ArrayList<GameElement>();
		// Tries want first and, only if no chain passes it, any element. Each try scans cells with
		// row i/columns and column i%columns, leaving the found chain in chain.
		onGl(() -> Stream.of(want, e -> true).anyMatch(w -> IntStream.range(0, b.rows * b.columns)
				.anyMatch(i -> extend(b.cells[i / b.columns][i % b.columns], chain, w))));
		LevelPlay.drag(chain.toArray(new GameElement[0]));
		LevelPlay.settle();
	}

	/**
	 * Adds e when it is swappable, not yet in the path, has no move handler, lies below
	 * maxVisibleRow, and matches the first element's type while adjacent to the last. At size 3
	 * the chain is accepted only if some element passes want; otherwise each of the 9 neighbours
	 * from at is tried before e is removed again.
	 */
	static boolean extend(GameElement e, List<GameElement> path, Predicate<GameElement> want) {
		if (e != null && e.canSwap() && !path.contains(e) && e.getMoveHandler() == null && e.row < b.maxVisibleRow
				&& (path.isEmpty() || path.get(0).getType() == e.getType() && path.get(path.size() - 1).isAdjacent(e)) && path.add(e)) {
			for (int i = 0; i < 9; i++) {
				if (path.size() == 3 ? path.stream().anyMatch(want) : extend(at(e, i), path, want)) {
					return true;
				}
			}
			path.remove(e);
		}
		return false;
	}

	static GameElement at(GameElement e, int i) {
		// i from 0 to 8 walks the 3x3 block: 0 is row-1, col-1, 4 is e itself and 8 is row+1,
		// col+1. Cells outside minRow to rows-1 or the columns give null.
		int r = e.row + i / 3 - 1, c = e.col + i % 3 - 1;
		return r >= b.minRow && r < b.rows && c >= 0 && c < b.columns ? b.cells[r][c] : null;
	}

	/** Whether one of the 9 cells around e holds an element of one of the codes, or water for "~". */
	static boolean near(GameElement e, String codes) {
		// For "~" a neighbour counts when the overlay at its cell is not empty; otherwise its type
		// code must appear in codes.
		return IntStream.range(0, 9).mapToObj(i -> at(e, i)).anyMatch(n -> n != null
				&& ("~".equals(codes) ? !b.getOverlay(n.col, n.row).isEmpty() : codes.contains(n.getType().code)));
	}

	/**
	 * The count comes back as a long, hence the 2L and 3L in the boss check.
	 */
	static long barriers() {
		return Arrays.stream(b.cells).flatMap(Arrays::stream).filter(BarrierElement.class::isInstance).count();
	}
}
