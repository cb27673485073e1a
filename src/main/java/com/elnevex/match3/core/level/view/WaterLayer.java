/*
 * Draws the board's water overlay and animates water spreading into new cells. The constructor
 * fills waterTiles from the level's water grid. spreadWater picks a sprite and rotation from the
 * cells the water flows in from, starts the animation after a delay that grows with the step
 * index, and on completion stores the new tile and refreshes every overlay texture. draw paints
 * the board's overlay tiles within the visible rows, then the in-flight animations on top.
 */
package com.elnevex.match3.core.level.view;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.common.scene2d.ui.actors.AnimationActor;
import com.lorrolix.common.utils.AnimationManager;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.actors.WaterTile;
import com.elnevex.match3.core.entity.FlowEntry;
import com.elnevex.match3.core.hud.BoardStage;

import java.util.List;

public final class WaterLayer extends Actor {
	public BoardStage context;
	public GameBoard board;

	/**
	 * Holds the spread animations that are currently playing. draw paints them after the tiles,
	 * and each one removes itself when its animation completes.
	 */
	Array<Actor> children = new Array<Actor>();

	/**
	 * Indexed as [row][col]; null when the level has no water data.
	 */
	public WaterTile[][] waterTiles;

	public WaterLayer(BoardStage context) {
		this.context = context;
		this.board = context.state;

		int columns = context.state.columns;
		int rows = context.state.rows;

		String[][] watersData = context.state.levelData.getWatersData();
		if (watersData != null) {
			waterTiles = new WaterTile[rows][];
			for (int j = 0; j < rows; j++) {
				waterTiles[j] = new WaterTile[columns];
				String[] strRow = watersData[j];
				// createWater never returns null, so every entry in a data row yields a tile. A
				// null entry passes true as the third argument.
				for (int i = 0; i < strRow.length; i++) {
					WaterTile lakeTile = createWater(i, j, strRow[i]);
					if (lakeTile != null) {
						waterTiles[j][i] = lakeTile;
					}
				}
			}
		}

		setSize(columns * GameElement.cellWidth, rows * GameElement.cellHeight);
	}

	private WaterTile createWater(int col, int row, String type) {
		return new WaterTile(col, row, type == null, context);
	}
	
	public final void spreadWater(final FlowEntry spread, final Runnable onFinished) {
		final int step = spread.index;
		final int x = spread.gridPoint.x;
		final int y = spread.gridPoint.y;
		// The tile is built now but is stored in waterTiles only when the animation ends.
		final WaterTile water = createWater(x, y, "W");

		final GridPoint2 cell = spread.gridPoint;
		String sprName = "water1";
		float angle = 0;

		final List<GridPoint2> dirs = spread.fromList;

		// The number of source cells picks the sprite family: one, two, three or four neighbours.
		// Any other count, or an arrangement that matches none of the cases below, keeps water1 at
		// angle 0. For example, a single source at (x-1,y) gives water1 rotated 90 degrees.
		if (dirs.size() == 1) {
			if (dirs.contains(new GridPoint2(cell.x - 1, cell.y))) {// left
				sprName = "water1";
				angle = 90;
			} else if (dirs.contains(new GridPoint2(cell.x + 1, cell.y))) {// right
				sprName = "water1";
				angle = -90;
			} else if (dirs.contains(new GridPoint2(cell.x, cell.y - 1))) {// down
				sprName = "water1";
				angle = 180;
			} else if (dirs.contains(new GridPoint2(cell.x, cell.y + 1))) {// up
				sprName = "water1";
				angle = 0;
			} else if (dirs.contains(new GridPoint2(cell.x - 1, cell.y + 1))) {// (-1,+1)
				sprName = "water1LR";
				angle = 0;
			} else if (dirs.contains(new GridPoint2(cell.x + 1, cell.y + 1))) {// (+1,+1)
				sprName = "water1LR";
				angle = -90;
			} else if (dirs.contains(new GridPoint2(cell.x - 1, cell.y - 1))) {// (-1,-1)
				sprName = "water1LR";
				angle = 90;
			} else if (dirs.contains(new GridPoint2(cell.x + 1, cell.y - 1))) {// (+1,-1)
				sprName = "water1LR";
				angle = 180;
			}
		} else if (dirs.size() == 2) {
			if (dirs.contains(new GridPoint2(cell.x - 1, cell.y))
					&& dirs.contains(new GridPoint2(cell.x, cell.y + 1))) {// left
																			// && up
				sprName = "water2";
				angle = 0;
			} else if (dirs.contains(new GridPoint2(cell.x + 1, cell.y))
					&& dirs.contains(new GridPoint2(cell.x, cell.y + 1))) {// right
																			// && up
				sprName = "water2";
				angle = -90;
			} else if (dirs.contains(new GridPoint2(cell.x - 1, cell.y))
					&& dirs.contains(new GridPoint2(cell.x, cell.y - 1))) {// left
																			// &&
																			// down
				sprName = "water2";
				angle = 90;
			} else if (dirs.contains(new GridPoint2(cell.x + 1, cell.y))
					&& dirs.contains(new GridPoint2(cell.x, cell.y - 1))) {// right
																			// &&
																			// down
				sprName = "water2";
				angle = 180;
			} else if (dirs.contains(new GridPoint2(cell.x - 1, cell.y))
					&& dirs.contains(new GridPoint2(cell.x + 1, cell.y))) {// left
																			// &&
																			// right
				sprName = "water2LR";
				angle = 0;
			} else if (dirs.contains(new GridPoint2(cell.x, cell.y - 1))
					&& dirs.contains(new GridPoint2(cell.x, cell.y + 1))) {// up
																			// &&
																			// down
				sprName = "water2LR";
				angle = 90;
			}
		} else if (dirs.size() == 3) {
			sprName = "water3";
			// With three sources, the missing side sets the angle. For example, sources to the
			// right, below and above, with the left absent, give water3 at -90.
			if (!dirs.contains(new GridPoint2(cell.x - 1, cell.y))) {
				// no left
				angle = -90;
			} else if (!dirs.contains(new GridPoint2(cell.x + 1, cell.y))) {
				// no right;
				angle = 90;
			} else if (!dirs.contains(new GridPoint2(cell.x, cell.y - 1))) {
				// no down
				angle = 0;
			} else if (!dirs.contains(new GridPoint2(cell.x, cell.y + 1))) {
				// no up
				angle = 180;
			}
		} else if (dirs.size() == 4) {
			sprName = "water4";
		}

		final AnimationActor actor = AnimationManager.newAnimationActor(sprName);
		actor.setSize(GameElement.cellWidth, GameElement.cellHeight);
		// Align.center puts the actor's centre at the cell's centre, and the origin set on the
		// next line makes the rotation turn about that centre.
		actor.setPosition(cell.x * GameElement.cellWidth + GameElement.cellWidth / 2.0f, cell.y
				* GameElement.cellHeight + GameElement.cellHeight / 2.0f, Align.center);
		actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
		actor.setRotation(angle);

		// The delay is the step index times one animation length, so steps play in order; step 3
		// with a 0.5 second animation starts at 1.5 seconds. The sound and the drawing begin only
		// when the delay ends.
		addAction(Actions.delay(step * actor.getDuration(), Actions.run(new Runnable() {
			public void run() {
				SoundManager.playSound("sound.water.flow");
				children.add(actor);
				actor.setCompletionListener(new Runnable() {
					public void run() {
						children.removeValue(actor, false);
						// The tile is stored, all overlay textures are refreshed, and then
						// onFinished runs if one was given.
						waterTiles[y][x] = water;
						refreshWater();
						if (onFinished != null) {
							onFinished.run();
						}
					}
				});
			}
		})));
	}

	public final boolean hasWater() {
		return waterTiles != null;
	}

	public final void refreshWater() {
		for (int row = 0; row < board.rows; row++)
			for (int col = 0; col < board.columns; col++) {
				// Tiles are read from the board's overlay, not from waterTiles.
				WaterTile w = board.getOverlay(col, row);
				if (w != null) {
					w.updateWaterTextures();
				}
			}
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		for (int row = 0; row < board.rows; row++)
			for (int col = 0; col < board.columns; col++) {
				WaterTile w = board.getOverlay(col, row);
				if (w != null) {
					// && binds tighter than ||, so showAllRows draws every row regardless of the
					// visible window.
					if (w.row >= board.minRow && w.row < board.maxVisibleRow || board.showAllRows) {
						w.draw(batch, parentAlpha);
					}
				}
			}

		// Animations draw after the tiles, so they appear above them.
		for (Actor actor : children) {
			actor.draw(batch, parentAlpha);
		}
	}

}
