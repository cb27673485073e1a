/*
 * Creates one fog actor for each non-null entry of the level's fog grid and keeps them in fogs by
 * row and column. The whole layer lets touches pass through. When the level has no fog data, fogs
 * stays null and the layer is empty but still sized to the grid. The visibility methods read fog
 * through state.getObstacle rather than fogs, using the same half-open row window as the element
 * layer.
 */
package com.elnevex.match3.core.level.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.actors.FogTile;
import com.elnevex.match3.core.enums.MagicType;
import com.elnevex.match3.core.hud.BoardStage;

public final class FogLayer extends Group {
	static public final String fogCode = MagicType.fog.getCode();
	public BoardStage game;	//游戏
	public GameBoard state;	//关卡
	public FogTile[][] fogs;
	
	/**
	 * 创建迷雾层
	 */
	public FogLayer(BoardStage game){
		this.game = game;
		this.state = game.state;
		//元数据
		int cols = this.state.columns;
		int rows = this.state.rows;
		
		String[][] fogsData = this.state.levelData.getFogsData();
		if (fogsData != null) {
			fogs = new FogTile[rows][];
			for (int row = 0; row < rows; row++) {
				fogs[row] = new FogTile[cols];
				String[] rowData = fogsData[row];
				for (int col = 0; col < rowData.length; col++) {
					String elementCode = rowData[col];
					FogTile fog = null;
					// Any non-null code marks a fog cell; the code's value itself is not kept.
					if (elementCode != null) {
						fog = new FogTile(col, row,this.game);
					}
					
					if (fog != null) {
						fogs[row][col] = fog;
						addActor(fog);
					}
				}
			}
		}		
		setSize(cols * GameElement.cellWidth, rows*GameElement.cellHeight);
		setTransform(false);
		// With touch disabled, neither this group nor its fog children take hits, so input reaches
		// the actors below.
		setTouchable(Touchable.disabled);
	}
	
	public FogTile[][] getFogs(){
		return this.fogs;
	}
	
	//按可见行更新
	public void updateFogVisibility(){
		for (int row = 0; row < state.rows; row++) {
			for (int col = 0; col < state.columns; col++) {
				FogTile  fog = state.getObstacle(col, row);
				if(fog!=null){
					//行内才显示
					if(fog.row>=state.minRow && fog.row < state.maxVisibleRow){
						fog.setVisible(true);
					}else{
						fog.setVisible(false);
					}
				}
			}
		}
	}
	
	//全部显示
	public void showAllFogs(){
		for (int row = 0; row < state.rows; row++) {
			for (int col = 0; col < state.columns; col++) {
				FogTile  fog = state.getObstacle(col, row);
				if(fog!=null){
					fog.setVisible(true);
				}
			}
		}		
	}
}
