/*
 * Builds the board's element actors from the level's element codes and rebuilds the whole grid
 * until the finder reports a matchable group in the checked rows. Only then does it add the
 * accepted actors as children. The tiles and elementCodes arrays filled here are returned by the
 * getters. The two visibility methods instead read the current cells through state.getCell, so
 * they follow the board as it changes.
 */
package com.elnevex.match3.core.level.view;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.entity.LevelDataDefinition;
import com.elnevex.match3.core.hud.BoardStage;

public final class BoardLayer extends Group {
	BoardStage game;	//游戏
	GameBoard state;	//关卡
	String[][] elementCodes;
	GameElement[][] tiles;
	
	/**
	 * 创建layer
	 */
	public BoardLayer(BoardStage game){
		this.game = game;
		this.state = game.state;
		//元数据
		LevelDataDefinition levelData = state.levelData;
		elementCodes = new String[state.rows][];
		tiles = new GameElement[state.rows][];
		
		String[][] elementsData = levelData.getElementsData();
		
		//检查的行范围：最多为最后9行
		int rows = state.rows;
		// The checked window is the last nine rows: with 12 rows minRow is 3 and the finder gets 3
		// and 12; with 6 rows it would be -3, so it is clamped to 0.
		int minRow = rows - 9;
		if(minRow<0){
			minRow=0;
		}
		
		// Rebuilds the whole grid until finder.hasMatchableGroup accepts it, with no attempt
		// limit. Rejected attempts are never added as actors, because adding happens only after
		// the loop.
		while(true){
			//创建元件
			for (int row = 0; row < state.rows; row++) {
				// Each attempt allocates fresh row arrays, so no element from a rejected attempt
				// stays in tiles. Cells past rowData.length, or where buildTile returns null, stay
				// null in tiles while their code is still recorded.
				tiles[row] = new GameElement[state.columns];
				elementCodes[row] = new String[state.columns];
				String[] rowData = elementsData[row];
				for (int col = 0; col < rowData.length; col++) {
					String elementCode = rowData[col];
					GameElement element = game.buildTile(col, row,elementCode);
					elementCodes[row][col] = elementCode;
					if (element != null) {
						tiles[row][col] = element;
					}
				}
				
			}
			
			//如果无法消除 则 重新创建
			if(state.finder.hasMatchableGroup(tiles, minRow, rows)){
				break;
			}
		}
		//从最后一行向前添加
		for (int row = state.rows-1; row>=0; row--) {
			for (int col = 0; col < state.columns; col++) {
				GameElement element = tiles[row][col];
				if(element!=null){
					addActor(element);
				}
			}
		}
		
		setSize(state.columns * GameElement.cellWidth,state.rows * GameElement.cellHeight);
		setTransform(false);
		setCullingArea(new Rectangle(0, 0, getWidth(), getHeight()));
	}
	
	public GameElement[][] getTiles() {
		return tiles;
	}
	
	public String[][] getElementCodes() {
		return elementCodes;
	}
	
	//按可见行更新
	public void updateTileVisibility(){
		for (int row = 0; row < state.rows; row++) {
			for (int col = 0; col < state.columns; col++) {
				GameElement element = state.getCell(col, row);
				if(element!=null){
					//行内才显示
					if(element.row>=state.minRow && element.row<state.maxVisibleRow){
						element.setVisible(true);
					}else{
						element.setVisible(false);
					}
				}
			}
		}
	}
	
	//全部显示
	public void showAllTiles(){
		for (int row = 0; row < state.rows; row++) {
			for (int col = 0; col < state.columns; col++) {
				GameElement element = state.getCell(col, row);
				if(element!=null){
					element.setVisible(true);
				}
			}
		}
	}
}
