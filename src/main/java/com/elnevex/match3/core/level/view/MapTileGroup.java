/*
 * Builds one MapCell actor for each non-empty entry of the level's map grid, groups the cells by
 * tag, and gives each tag's area a single image that spans its whole extent. The constructor's
 * order matters: buildTiles fills the grid and the tag lists, computeSizes sorts each list and
 * records the area's width and height in cells, and placeTiles reads those sizes along with the
 * sorted first cell. After construction, each tag's list starts with the cell nearest the lowest
 * column and row, and getFirstTile returns that cell.
 */
package com.elnevex.match3.core.level.view;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.actors.MapCell;
import com.elnevex.match3.core.entity.LevelDataDefinition;
import com.elnevex.match3.core.enums.MapType;
import com.elnevex.match3.core.hud.BoardStage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MapTileGroup extends Group {
	/**<p>key: 地图tag, value: 区域描述 </p>*/
	private Map<String,GridPoint2> sizesByKey = new HashMap<String, GridPoint2>();
	
	/**<p>key: 地图tag, value: 这个区域的一堆tile</p>  */
	private Map<String,List<MapCell>> tilesByKey = new HashMap<String, List<MapCell>>();
	
	/**
	 * Indexed as [row][col]. It stays null when the level has no map data, and slots for empty
	 * entries stay null.
	 */
	private MapCell[][] tiles;
	public MapTileGroup(BoardStage context){
		buildTiles(context);
		computeSizes();
		placeTiles();
	}
	
	private void buildTiles(BoardStage context){
		LevelDataDefinition levelData = context.state.levelData;
		int columns = context.state.columns;
		int rows = context.state.rows;
		
		String[][] mapsData = levelData.getMapsData();
		if(mapsData!=null){
			tiles = new MapCell[rows][];
			for(int j=0;j<rows;j++){
				tiles[j]=new MapCell[columns];
				String[] strRow = mapsData[j];
				// The loop runs over the row's own length, so columns past the end of a short data
				// row stay null.
				for(int i=0;i<strRow.length;i++){
					MapCell tile = buildMapCell(i, j, strRow[i], context);
					if(tile!=null){
						tiles[j][i]=tile;
						addActor(tile);
						List<MapCell> list = tilesByKey.get(tile.tag);
						if(list == null){
							list = new ArrayList<MapCell>();
							tilesByKey.put(tile.tag, list);
						}
						list.add(tile);
					}
				}
			}
		}
		setSize(columns*GameElement.cellWidth,  rows*GameElement.cellHeight);
	}
	
	/** 构建MapCell */
	private MapCell buildMapCell(int col,int row,String elementSymbol,BoardStage context){
		if(elementSymbol==null || "".equals(elementSymbol)){
			return null;
		}
		
		// The first character selects the map type and the rest is the tag. A code that matches
		// neither mapH2 nor mapV2 leaves mapType null.
		String mapTypeCode = elementSymbol.substring(0,1);
		String mapTag = elementSymbol.substring(1);
		MapType mapType = null;
		if(MapType.mapH2.getCode().equals(mapTypeCode)){
			mapType = MapType.mapH2;
		}else if(MapType.mapV2.getCode().equals(mapTypeCode)){
			mapType = MapType.mapV2;
		}
		
		MapCell mapCell = new MapCell(col,row,mapType,context);
		mapCell.setTag(mapTag);
		return mapCell;
	}
	
	/**摆好所有地图节点的图片*/
	private void placeTiles(){
		for(String key:tilesByKey.keySet()){
			// Only one cell per tag draws the image, and it is sized in pixels to cover the tag's
			// whole area.
			MapCell mapCell = tilesByKey.get(key).get(0);
			GridPoint2 size = sizesByKey.get(key);
			mapCell.refreshImage(size.x*GameElement.cellWidth, size.y*GameElement.cellHeight);
		}
	}
	
	private void computeSizes(){
		for(String key:tilesByKey.keySet()){
			List<MapCell> list = tilesByKey.get(key);
			if(list!=null && list.size()>0){
				Collections.sort(list,new Comparator() {
					public int compare(Object o1, Object o2) {
						MapCell mc1 = (MapCell)o1;
						MapCell mc2 = (MapCell)o2;
						// Cells are ordered by col+row, so for a rectangular area the first cell
						// is its lowest corner and the last is its highest. For example, cells
						// (2,3), (3,3), (2,4) and (3,4) give sums of 5, 6, 6 and 7, which produces
						// a size of 2 by 2.
						return (mc1.col + mc1.row - mc2.col - mc2.row);
					}
				});
				
				MapCell mapCell0 = list.get(0);
				MapCell mapCell1 = list.get(list.size()-1);
				int sizeX = mapCell1.col-mapCell0.col+1;
				int sizeY = mapCell1.row-mapCell0.row+1;
				GridPoint2 size = new GridPoint2(sizeX,sizeY);
				sizesByKey.put(key, size);
			}
		}
	}
	
	public GridPoint2 getSizeOf(String mapTag){
		return sizesByKey.get(mapTag);
	}
	
	
	public MapCell getTile(int col,int row){
		return  tiles[row][col];
	}
	
	public MapCell[][] getTiles(){
		return tiles;
	}
	
	/**获得具有给定tag的第一个MapCell*/
	public MapCell getFirstTile(String tag){
		List<MapCell> list = tilesByKey.get(tag);
		if(list!=null && list.size()>0){
			return list.get(0);
		}
		return null;
	}
}
