/*
 * Builds the second background tile layer from the level's second tile data, turning each
 * non-empty code into a Tile from TileFactory tagged with style 2.
 */
package com.elnevex.match3.core.level.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.Tile;
import com.elnevex.match3.core.factory.TileFactory;
import com.elnevex.match3.core.hud.BoardStage;

/** 提供 给定area的背景瓦片 */
public final class SecondTileLayer extends Group {
	BoardStage gameScreen;
	GameBoard board;

	/** 背景瓦片 */
	Tile[][] tiles;

	public SecondTileLayer(BoardStage gameScreen) {
		this.gameScreen = gameScreen;
		this.board = gameScreen.state;

		int columns = board.columns;
		int rows = board.rows;

		// 生成第二背景瓦片
		String[][] tilesData = gameScreen.state.levelData.getTilesData2();
		// Without such data, tiles stays null and the layer is empty but still board-sized.
		if (tilesData != null) {
			tiles = new Tile[rows][];
			for (int i = 0; i < rows; i++) {
				tiles[i] = new Tile[columns];
				String[] tileRow = tilesData[i];
				for (int j = 0; j < tileRow.length; j++) {
					String code = tileRow[j];
					Tile tile = TileFactory.createTile(j, i, code, gameScreen);
					if (tile == null) // 格为空
						continue;

					tile.tileStyle = 2;
					tiles[i][j] = tile;
					addActor(tile);
				}
			}
		}

		setSize(columns * GameElement.cellWidth, rows * GameElement.cellHeight);
		// Children draw without this group's transform, so only its position applies to them.
		setTransform(false);
	}

}
