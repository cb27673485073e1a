package com.elnevex.match3.core.action;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.callback.ActionCallback;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.entity.Cell;
import com.elnevex.match3.core.hud.BoardStage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ConveyorStep extends BoardStep {

	public ConveyorStep(BoardStage context) {
		super(context);
	}

	/**
	 * Shifts a List of Cell in circular manner.
	 */
	protected final void shiftConveyorPaths(List<List<Cell>> paths) {
		// Rotates each path by one. The element at path[i] moves to path[i+1] and the last one
		// wraps to path[0], so [A,B,C] becomes [C,A,B]. An empty path throws.
		for (List<Cell> path : paths) {
			// All elements are read before any writes, so moving elements does not overwrite cells
			// still to be read. Empty cells are carried along as null.
			List<GameElement> elements = new ArrayList<GameElement>();
			for (Cell cell : path) {
				elements.add(level.getCell(cell.point.x, cell.point.y));
			}

			Cell firstCell = path.get(0);
			GameElement lastElement = elements.get(elements.size() - 1);

			for (int i = 0; i < elements.size() - 1; i++) {
				Cell newCell = path.get(i + 1);
				GameElement element = elements.get(i);
				if (element != null) {
					element.col = newCell.point.x;
					element.row = newCell.point.y;
				}
				level.setCell(newCell.point.x, newCell.point.y, element);
			}

			if (lastElement != null) {
				lastElement.col = firstCell.point.x;
				lastElement.row = firstCell.point.y;
			}
			level.setCell(firstCell.point.x, firstCell.point.y, lastElement);
		}
	}

	@Override
	public final void execute(Map<String, Object> params, ActionCallback next) {
		String[][] conveyorsMap = level.levelData.getConveyorsData();
		final List<List<Cell>> conveyors = context.state.conveyors;

		if (conveyors != null && conveyors.size() > 0) {
			// The board is busy while conveyor elements move.
			level.idle = false;
			SoundManager.playSound("sound.conveyor.move");

			for (List<Cell> path : conveyors) {
				for (Cell cell : path) {
					GameElement element = level.getCell(cell.point.x, cell.point.y);
					int col = 0;
					int row = 0;
					// A direction other than these four leaves col and row at 0.
					if ("up".equals(cell.direct)) {
						col = cell.point.x;
						row = cell.point.y + 1;
					} else if ("down".equals(cell.direct)) {
						col = cell.point.x;
						row = cell.point.y - 1;
					} else if ("left".equals(cell.direct)) {
						col = cell.point.x - 1;
						row = cell.point.y;
					} else if ("right".equals(cell.direct)) {
						col = cell.point.x + 1;
						row = cell.point.y;
					}

					// conveyorsMap is indexed [row][col]. A target outside the grid throws.
					Cell newCell = new Cell(new GridPoint2(col, row), conveyorsMap[row][col]);

					float endX = newCell.point.x * GameElement.cellWidth + (GameElement.cellWidth - GameElement.elementWidth) / 2f;
					float endY = newCell.point.y * GameElement.cellHeight + (GameElement.cellHeight - GameElement.elementHeight) / 2f;

					if (element != null) {
						element.addAction(Actions.delay(0.1f, Actions.moveTo(endX, endY, 0.4f)));
					}
				}
			}

			// The 0.8s delay covers the 0.1s delay plus the 0.4s move before the model is rotated.
			// This branch never calls next. It signals onBoardReady instead.
			context.addAction(Actions.delay(0.8f, Actions.run(new Runnable() {
				@Override
				public void run() {
					shiftConveyorPaths(conveyors);
					level.idle = true;
					level.flowState = STATE_ONE;
					boardHandler.onBoardReady();
				}
			})));
		} else {
			next.complete(params);
		}
	}
}
