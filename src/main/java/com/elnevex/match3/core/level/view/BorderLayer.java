/*
 * Draws the board's cell backgrounds and the frame art around them as a single actor. The
 * constructor makes one TileBackground per level cell, keyed by "col,row". It then runs three
 * passes that collect images into decorations: outer strips and corners for solid cells, inner
 * corners for hollow cells, and turned channel images taken from the optional drop grid. These
 * passes use the connection flags each TileBackground carries. draw paints the tiles inside the
 * visible-row window first and then every decoration, so the frame lies over the backgrounds.
 */
package com.elnevex.match3.core.level.view;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.common.utils.ActorUtils;
import com.elnevex.match3.GameConfig;
import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.actors.TileBackground;
import com.elnevex.match3.core.entity.LevelDataDefinition;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.hud.BoardStage;

import java.util.HashMap;
import java.util.Map;

/**
 * 边界层
 */
public final class BorderLayer extends Actor {
	/**
	 * The corner sizes are used only for the inner corner pieces of hollow cells, scaled by the
	 * screen factors like every size here.
	 */
	public static final float cornerTopHeight = 48 * GameConfig.scaleY;
	public static final float cornerBottomHeight = 48 * GameConfig.scaleY;
	public static final float cornerLeftWidth = 48 * GameConfig.scaleX;
	public static final float cornerRightWidth = 48 * GameConfig.scaleX;
	/**
	 * The border sizes serve both the outer strips and the outer corners, so an outer corner's
	 * width and height equal the thickness of the two strips it joins.
	 */
	public static final float borderTopHeight = 30.720f * GameConfig.scaleY;
	public static final float borderBottomHeight = 62.400f * GameConfig.scaleY;
	public static final float borderLeftWidth =   20.160f * GameConfig.scaleX;
	public static final float borderRightWidth =  25.920f * GameConfig.scaleX;
	/**
	 * Frame images are kept here and never added as children, so only draw below paints them, in
	 * insertion order.
	 */
	Array<Actor> decorations = new Array<Actor>();

	private BoardStage game;
	private GameBoard state;

	/**
	 * For example, column 3 row 5 has the key "3,5"; every lookup rebuilds the key by string
	 * concatenation.
	 */
	private Map<String, TileBackground> cells;

	public BorderLayer(BoardStage game) {
		this.game = game;
		this.state = game.state;

		LevelDataDefinition levelData = this.game.state.levelData;
		int cols = this.game.state.columns;
		int rows = this.game.state.rows;
		setSize(cols * GameElement.cellWidth, rows * GameElement.cellHeight);

		cells = new HashMap<String, TileBackground>();
		String[][] elementsData = levelData.getElementsData();
		//创建瓷砖
		for (int row = 0; row < rows; row++) {
			String[] rowData = elementsData[row];
			for (int col = 0; col < rowData.length; col++) {
				String elementCode = rowData[col];
				// Every level cell gets a background, hollow ones included, so the later passes
				// find a tile for each key they build.
				TileBackground tile = buildTile(col, row, elementCode, this.game);
				cells.put(col + "," + row, tile);
			}
		}
		//瓷砖的边框
		for (int row = 0; row < rows; row++) {
			String[] rowData = elementsData[row];
			for (int col = 0; col < rowData.length; col++) {
				TileBackground cell = cells.get(col + "," + row);
				// Hollow cells get no outer frame; they receive only inner corners in the next
				// pass.
				if(cell.hollow) continue;
				//边框(上，下，左，右)
				if(cell.connectedDown){
					Image view = ActorUtils.createImage("game/out_top");
					view.setSize(GameElement.cellWidth, borderTopHeight);
					view.setPosition(cell.getX(), cell.getTop());
					decorations.add(view);
				}
				if(cell.connectedUp){
					Image view = ActorUtils.createImage("game/out_bottom");
					view.setSize(GameElement.cellWidth, borderBottomHeight);
					// Subtracting the strip's own height hangs it below the cell; with scaleY 1 it
					// spans from y - 62.4 up to y.
					view.setPosition(cell.getX(), cell.getY() - view.getHeight());
					decorations.add(view);
				}
				if(cell.connectedLeft){
					Image view = ActorUtils.createImage("game/out_left");
					view.setSize(borderLeftWidth, GameElement.cellHeight);
					view.setPosition(cell.getX() - view.getWidth(), cell.getY());
					decorations.add(view);
				}
				if(cell.connectedRight){
					Image view = ActorUtils.createImage("game/out_right");
					view.setSize(borderRightWidth, GameElement.cellHeight);
					view.setPosition(cell.getRight(), cell.getY());
					decorations.add(view);
				}
				//转角
				if (cell.connectedLeft && cell.connectedDown && cell.connectedLeftUp) {
					Image view = ActorUtils.createImage("game/out_corner_left_top");
					view.setSize(borderLeftWidth, borderTopHeight);
					view.setPosition(
							cell.getX() - view.getWidth(),
							cell.getTop());
					decorations.add(view);
				}
				if (cell.connectedRight && cell.connectedDown && cell.connectedRightUp) {
					Image view = ActorUtils.createImage("game/out_corner_right_top");
					view.setSize(borderRightWidth, borderTopHeight);
					view.setPosition(
							cell.getRight(),
							cell.getTop());
					decorations.add(view);
				}
				if (cell.connectedLeft && cell.connectedUp && cell.connectedLeftDown) {
					Image view = ActorUtils.createImage("game/out_corner_left_bottom");
					view.setSize(borderLeftWidth, borderBottomHeight);
					view.setPosition(
							cell.getX() - view.getWidth(),
							cell.getY() - view.getHeight());
					decorations.add(view);
				}
				if (cell.connectedRight && cell.connectedUp && cell.connectedRightDown) {
					Image view = ActorUtils.createImage("game/out_corner_right_bottom");
					view.setSize(borderRightWidth, borderBottomHeight);
					view.setPosition(
							cell.getRight(),
							cell.getY() - view.getHeight());
					decorations.add(view);
				}
			}
		}
		//瓷砖的内角
		for (int row = 0; row < rows; row++) {
			String[] rowData = elementsData[row];
			for (int col = 0; col < rowData.length; col++) {
				TileBackground cell = cells.get(col + "," + row);
				// Inner corners are drawn inside the hollow cell's own bounds, one at each corner
				// whose two neighbouring flags are both false.
				if(cell.hollow){
					if (!cell.connectedLeft && !cell.connectedDown) {
						Image view = ActorUtils.createImage("game/in_corner_left_top");
						view.setSize(cornerLeftWidth, cornerTopHeight);
						view.setPosition(
								cell.getX(),
								cell.getTop() - view.getHeight());
						decorations.add(view);
					}
					if (!cell.connectedRight && !cell.connectedDown) {
						Image view = ActorUtils.createImage("game/in_corner_right_top");
						view.setSize(cornerRightWidth, cornerTopHeight);
						view.setPosition(
								cell.getRight() - view.getWidth(),
								cell.getTop() - view.getHeight());
						decorations.add(view);
					}
					if (!cell.connectedLeft && !cell.connectedUp) {
						Image view = ActorUtils.createImage("game/in_corner_left_bottom");
						view.setSize(cornerLeftWidth, cornerBottomHeight);
						view.setPosition(
								cell.getX(),
								cell.getY());
						decorations.add(view);
					}
					if (!cell.connectedRight && !cell.connectedUp) {
						Image view = ActorUtils.createImage("game/in_corner_right_bottom");
						view.setSize(cornerRightWidth, cornerBottomHeight);
						view.setPosition(
								cell.getRight() - view.getWidth(),
								cell.getY());
						decorations.add(view);
					}
				}
			}
		}
		//漏斗
		String[][] dropOthers = levelData.getDropOthers();
		// Channel art is optional; without this grid the constructor ends here.
		if(dropOthers!=null){
			//下方漏斗
			for (int row = 0; row < rows; row++) {
				for (int col = 0; col < cols; col++) {
					TileBackground tile = cells.get(col + "," + row);
					// The grid is indexed [row][col] over state.columns, so each of its rows must
					// have that many entries.
					String type = dropOthers[row][col];
					Image view = null;
					// B_ codes use channelBottom and T_ codes use channelTop. Each image is one
					// cell in size, shifted 20 units off the cell and turned. For each direction
					// the two families shift opposite ways: B_UP moves up 20, T_UP moves down 20,
					// and so on. Any other value, null included, leaves view null and adds
					// nothing.
					if("B_UP".equals(type)){
						view = ActorUtils.createSizedImage("game/channelBottom",GameElement.cellWidth,GameElement.cellHeight);
						view.setPosition(tile.getX(), tile.getY() + 20);
						view.setRotation(180);
						
					}else if("B_DOWN".equals(type)){
						view = ActorUtils.createSizedImage("game/channelBottom",GameElement.cellWidth,GameElement.cellHeight);
						view.setPosition(tile.getX(), tile.getY() - 20);
						
					}else if("B_LEFT".equals(type)){
						view = ActorUtils.createSizedImage("game/channelBottom",GameElement.cellWidth,GameElement.cellHeight);
						view.setPosition(tile.getX() - 20, tile.getY());
						view.setRotation(-90);
						
					}else if("B_RIGHT".equals(type)){
						view = ActorUtils.createSizedImage("game/channelBottom",GameElement.cellWidth,GameElement.cellHeight);
						view.setPosition(tile.getX() + 20, tile.getY());
						view.setRotation(90);
						
					}
					//上方漏斗
					else if("T_UP".equals(type)){
						view = ActorUtils.createSizedImage("game/channelTop",GameElement.cellWidth,GameElement.cellHeight);
						view.setPosition(tile.getX(), tile.getY() - 20);
						view.setRotation(180);
						
					}else if("T_DOWN".equals(type)){
						view = ActorUtils.createSizedImage("game/channelTop",GameElement.cellWidth,GameElement.cellHeight);
						view.setPosition(tile.getX(), tile.getY() + 20);
						
					}else if("T_LEFT".equals(type)){
						view = ActorUtils.createSizedImage("game/channelTop",GameElement.cellWidth,GameElement.cellHeight);
						view.setPosition(tile.getX() + 20, tile.getY());
						view.setRotation(-90);
						
					}else if("T_RIGHT".equals(type)){
						view = ActorUtils.createSizedImage("game/channelTop",GameElement.cellWidth,GameElement.cellHeight);
						view.setPosition(tile.getX() - 20, tile.getY());
						view.setRotation(90);
					}
					
					//添加到装饰列表
					if(view != null){
						// Rotation is applied about the origin at draw time, so setting the centre
						// after setRotation still turns each image in place over its cell.
						view.setOrigin(Align.center); //轴心设置在中心
						decorations.add(view);
					}
				}
			}
		}
	}

	public Map<String, TileBackground> getCells() {
		return cells;
	}
	
	/**
	 * 创建格子背景
	 */
	private TileBackground buildTile(int col, int row, String elementCode, final BoardStage game) {
		// The blank and dropableBlank codes both make a hollow cell; any other code, null
		// included, makes a solid one.
		boolean hollow = false;
		if (ElementType.blank.code.equals(elementCode) ||
				ElementType.dropableBlank.code.equals(elementCode)) {
			hollow = true;	//洞
		}
		return new TileBackground(col, row, hollow, game);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// HashMap order, so tiles are not drawn row by row. Tiles outside [minRow, maxVisibleRow)
		// are skipped unless showAllRows is set.
		for (String key : cells.keySet()) {
			TileBackground actor = cells.get(key);
			if (actor != null) {
				if ((actor.row >= state.minRow && actor.row < state.maxVisibleRow) || state.showAllRows) {
					actor.draw(batch, parentAlpha);
				}
			}
		}
		// Decorations ignore the visible-row window and are drawn every frame.
		for(Actor view : decorations){
			view.draw(batch, parentAlpha);
		}
	}
}
