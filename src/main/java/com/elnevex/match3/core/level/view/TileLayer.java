/*
 * Stacks the primary and secondary tile layers over the board area and switches tiles on and off
 * by row. updateVisibility walks every board cell in both layers, brings kind-0 tiles to the
 * front, refreshes their regions and shows only rows inside the board's visible window.
 * showAllTiles shows every tile regardless of that window.
 */
package com.elnevex.match3.core.level.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.Tile;
import com.elnevex.match3.core.hud.BoardStage;

/** 棋盘地块层 */

public final class TileLayer extends Group {
	BoardStage context;
	GameBoard board;

	MainTileLayer primaryLayer;
	SecondTileLayer secondaryLayer;

	public TileLayer(BoardStage context) {
		this.context = context;
		this.board = context.state;

		int columns = board.columns;
		int rows = board.rows;

		primaryLayer = new MainTileLayer(context);
		secondaryLayer = new SecondTileLayer(context);
		addActor(primaryLayer);
		addActor(secondaryLayer);
		setSize(columns * GameElement.cellWidth, rows * GameElement.cellHeight);
		// With transform off, the group's rotation and scale are not applied to its children,
		// which draw in the parent's coordinates.
		this.setTransform(false);
	}

	/** 更新可视性 */
	public final void updateVisibility() {
		MainTileLayer layer= primaryLayer;
		for (int row = 0; row < layer.board.rows; row++)
			for (int col = 0; col < layer.board.columns; col++) {
				Tile f = layer.board.getPrimaryTile(col, row);
				if (f != null) {
					// Integer.MAX_VALUE moves kind-0 tiles to the end of their parent's children,
					// so they draw on top.
					if (f.tileKind == 0) {
						f.setZIndex(Integer.MAX_VALUE);
					}
					f.refreshRegions();
					// 更新可视性
					if (f.row >= layer.board.minRow && f.row < layer.board.maxVisibleRow) {
						f.setVisible(true);
					} else {
						f.setVisible(false);
					}
				}
			}

		SecondTileLayer layer2= secondaryLayer;
		for (int row = 0; row < layer2.board.rows; row++)
			for (int col = 0; col < layer2.board.columns; col++) {
				// This second pass repeats the first for the board's secondary tiles.
				Tile f = layer2.board.getSecondaryTile(col, row);
				if (f != null) {
					if (f.tileKind == 0) {
						f.setZIndex(Integer.MAX_VALUE);
					}
					f.refreshRegions();
					// 更新可视性
					if (f.row >= layer2.board.minRow && f.row < layer2.board.maxVisibleRow) {
						f.setVisible(true);
					} else {
						f.setVisible(false);
					}
				}
			}

	}
	
	
	/** 让所有地块显示出来*/
	public final void showAllTiles(){
		MainTileLayer layer= primaryLayer;
		for (int row = 0; row < layer.board.rows; row++)
			for (int col = 0; col < layer.board.columns; col++) {
				Tile f = layer.board.getPrimaryTile(col, row);
				if (f != null) {
					f.setVisible(true);
				}
			}
		
		SecondTileLayer layer2= secondaryLayer;
		for (int row = 0; row < layer2.board.rows; row++)
			for (int col = 0; col < layer2.board.columns; col++) {
				Tile f = layer2.board.getSecondaryTile(col, row);
				if (f != null) {
					f.setVisible(true);
				}
			}
	}
	
	public final Tile[][] getPrimaryTiles(){
		return primaryLayer.tiles;
	}
	
	public final Tile[][] getSecondaryTiles(){
		return secondaryLayer.tiles;
	}
}
