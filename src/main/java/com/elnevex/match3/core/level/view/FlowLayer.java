/*
 * Turns each conveyor path from the board state into arrow images, one per cell. resolveTile picks
 * each image from the cell's own direction and the direction of the cell before it. The first cell
 * is treated as following the last, so each path is drawn as a closed loop. Each image is sized,
 * rotated about its centre and placed at the centre of its cell. The layer itself skips the
 * transform matrix.
 */
package com.elnevex.match3.core.level.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.utils.ActorUtils;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.entity.Cell;
import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.hud.BoardStage;

import java.util.List;

public final class FlowLayer extends Group {
	public BoardStage stage;	//游戏
	public GameBoard state;	//关卡
	public FlowLayer(BoardStage game){
		this.stage = game;
		this.state = game.state;
		int cols = this.state.columns;
		int rows = this.state.rows;
		setTransform(false);
		setSize(cols * GameElement.cellWidth, rows*GameElement.cellHeight);
		
		//传送带
		List<List<Cell>> conveyors = state.conveyors;
		// A null or empty conveyor list, and any null or empty path within it, draws nothing.
		if(conveyors!=null && conveyors.size()>0){
			for(List<Cell> conveyor : conveyors){
				if(conveyor!=null && conveyor.size()>0){
					Cell startCell = conveyor.get(0);
					Cell endCell = conveyor.get(conveyor.size()-1);
					
					//添加中间图标
					for(int i=1;i<conveyor.size();i++){
						Cell pre = conveyor.get(i-1);
						Cell cur = conveyor.get(i);
						FlowTile ft = resolveTile(cur, pre);
						Image image = ActorUtils.createFlippedImage(ft.texturePath, ft.flipX, ft.flipY);
						// The number of quarter turns decides the size. A rotation of 0 or 180
						// gives an even f and the normal cell size. A rotation of 90 or 270 gives
						// an odd f and swaps width and height, so the turned image still covers
						// the cell.
						float f = ft.rotation/90;
						if((f%2)==0)
							image.setSize(GameElement.cellWidth, GameElement.cellHeight);
						else
							image.setSize(GameElement.cellHeight, GameElement.cellWidth);
						image.setRotation(ft.rotation);
						ActorUtils.centerOrigin(image);
						// This is the centre of the cell; for example, point.x 2 gives x = 2.5
						// cell widths.
						image.setPosition(
								GameElement.cellWidth/2 + cur.point.x*GameElement.cellWidth,
								GameElement.cellHeight/2 + cur.point.y*GameElement.cellHeight,
								Align.center);
							
						addActor(image);
					}
					//最后一个
					FlowTile ft = resolveTile(startCell, endCell);
					Image endImage = ActorUtils.createFlippedImage(ft.texturePath, ft.flipX, ft.flipY);
					float f = ft.rotation/90;
					if((f%2)==0)
						endImage.setSize(GameElement.cellWidth, GameElement.cellHeight);
					else
						endImage.setSize(GameElement.cellHeight, GameElement.cellWidth);
					endImage.setRotation(ft.rotation);
					ActorUtils.centerOrigin(endImage);
					endImage.setPosition(
							GameElement.cellWidth/2 + startCell.point.x*GameElement.cellWidth,
							GameElement.cellHeight/2 + startCell.point.y*GameElement.cellHeight,
							Align.center);
						
					addActor(endImage);
				}
			}
		}
		
	}
	
	/**
	 * 得到flow的信息
	 */
	private FlowTile resolveTile(Cell cur,Cell pre){
		String direction = cur.direct;
		String preDirection = pre.direct;
		String tileName = null;	//图片
		float rot = 0;			//旋转
		boolean flipX = false;
		boolean flipY = false;
		
		// Straight runs use flowRight and turns use flowRightDown, with rotation and flipX
		// choosing the orientation; flipY is never set here.
		if("up".equals(direction)){
			if("up".equals(preDirection)){
				tileName = "game/flowRight";
				// This evaluates to 90.
				rot = -90+180;
			}else if("left".equals(preDirection)){
				tileName = "game/flowRightDown";
				rot = 180;
			}else if("right".equals(preDirection)){
				tileName = "game/flowRightDown";
				rot = 180;
				flipX = true;
			}
			
		}else if("down".equals(direction)){
			if("down".equals(preDirection)){
				tileName = "game/flowRight";
				rot = 270;
			}else if("left".equals(preDirection)){
				tileName = "game/flowRightDown";
				flipX = true;
			}else if("right".equals(preDirection)){
				tileName = "game/flowRightDown";
			}
			
		}else if("left".equals(direction)){
			if("up".equals(preDirection)){
				tileName = "game/flowRightDown";
				rot = 270;
				flipX = true;
			}else if("down".equals(preDirection)){
				tileName = "game/flowRightDown";
				rot = 270;
			}else if("left".equals(preDirection)){
				tileName = "game/flowRight";
				rot = 180;
			}
			
		}else if("right".equals(direction)){
			if("up".equals(preDirection)){
				tileName = "game/flowRightDown";
				rot = 90;
			}else if("down".equals(preDirection)){
				tileName = "game/flowRightDown";
				rot = 90;
				flipX = true;
			}else if("right".equals(preDirection)){
				tileName = "game/flowRight";
				rot = 0;
			}
		}
		FlowTile flowTile = new FlowTile(this);
		flowTile.texturePath = tileName;
		flowTile.rotation = rot;
		flowTile.flipX = flipX;
		flowTile.flipY = flipY;
		return flowTile;
	}
}
