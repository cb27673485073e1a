/*
 * Fills empty board cells using per-cell configuration grids from the level data. In those grids,
 * drops names each cell's vertical source as "col,row" or as a spawn marker, dropLTs and dropRTs
 * name diagonal sources, and dropOthers supplies extra path data for move animations. fill first
 * repeats fillOnce, which does one vertical move or spawn per call, until nothing changes; it then
 * repeatedly moves one element in diagonally and refills vertically again. Moved or created
 * elements are put in board.lockedCells, and once no move remains each gets a stagger index from
 * its source chain length before its swipe animation plays.
 */
package com.elnevex.match3.core.logic;

import com.badlogic.gdx.math.MathUtils;
import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.entity.MoveInfo;
import com.elnevex.match3.core.enums.Direction;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.hud.BoardStage;
import com.elnevex.match3.core.listener.RefillHandlerBase;

import java.util.List;

/**
 * 棋盘填充处理器
 * <p>
 * 负责游戏棋盘上空格的填充，包括新元素的创建、元素的移动和填充动画的控制。
 * 实现了RefillHandlerBase接口，提供完整的棋盘填充逻辑。
 * </p>
 * <p>
 * 该类处理以下场景：
 * <ul>
 *   <li>从生成点生成新元素</li>
 *   <li>元素的直接下落填充</li>
 *   <li>元素的斜向移动填充</li>
 *   <li>元素下落的错开顺序</li>
 *   <li>动画效果应用</li>
 * </ul>
 * </p>
 * 
 */
public final class RefillHandler implements RefillHandlerBase {

	/**
	 * 游戏舞台上下文
	 * <p>
	 * 当前游戏的舞台界面实例，提供访问游戏元素的方法。
	 * </p>
	 */
	BoardStage context;
	
	/**
	 * 游戏棋盘对象
	 * <p>
	 * 存储当前游戏中的所有逻辑状态信息的棋盘数据对象。
	 * </p>
	 */
	GameBoard board;
	
	/**
	 * 元素掉落位置定义
	 * <p>
	 * 定义棋盘上每个位置的元素来源或生成点。
	 * </p>
	 */
	String[][] drops;
	
	/**
	 * 左上方掉落位置定义
	 * <p>
	 * 定义每个位置可从左上方斜向移入元素的来源位置。
	 * </p>
	 */
	String[][] dropLTs;
	
	/**
	 * 右上方掉落位置定义
	 * <p>
	 * 定义每个位置可从右上方斜向移入元素的来源位置。
	 * </p>
	 */
	String[][] dropRTs;
	
	/**
	 * 其他特殊掉落位置定义
	 * <p>
	 * 定义移动动画所用的额外路径信息。
	 * </p>
	 */
	String[][] dropOthers;

	/**
	 * 构造函数
	 * <p>
	 * 初始化RefillHandler实例，获取上下文和棋盘数据。
	 * </p>
	 * 
	 * @param context 游戏舞台上下文
	 */
	public RefillHandler(BoardStage context) {
		// The board state is taken from the stage, so both share the same GameBoard; the four
		// configuration grids are read once here and are indexed [row][col].
		this.context = context;
		this.board = context.state;
		this.drops = this.board.levelData.getDrops();//下落路径配置
		this.dropLTs = this.board.levelData.getDropLTs();//线路路径配置
		this.dropRTs = this.board.levelData.getDropRTs();//线路路径配置
		this.dropOthers = this.board.levelData.getDropOthers();//线路路径配置
	}

	/**
	 * 查找指定位置的游戏元素
	 * <p>
	 * 根据移动信息查找棋盘上指定位置的游戏元素。
	 * </p>
	 * 
	 * @param grids 游戏元素数组
	 * @param from 移动信息
	 * @return 找到的游戏元素，如果未找到则返回null
	 */
	private static GameElement findTile(GameElement[][] grids, MoveInfo from) {
		// Only a coordinate entry (elementType null) yields an element; a spawn-marker entry
		// returns null, as does a row or column past the array's upper bound.
		GameElement fromTile = null;
		if(from != null && from.elementType == null) {
			int fromCol = from.column;
			int fromRow = from.row;
			
			if(grids != null && grids.length > fromRow) {
				GameElement[] rowTiles = grids[fromRow];
				if(rowTiles != null && rowTiles.length > fromCol) {
					fromTile = rowTiles[fromCol];
				}
			}
		}
		return fromTile;
	}

	/**
	 * 解析单元格配置信息
	 * <p>
	 * 解析指定位置的单元格配置信息，返回移动信息对象。
	 * </p>
	 * 
	 * @param x 列索引
	 * @param y 行索引
	 * @param drops 单元格配置数组
	 * @return 移动信息对象，如果该位置没有配置则返回null
	 */
	private static MoveInfo parseCell(int x, int y, String[][] drops) {
		// An entry containing a comma is read as "column,row" of the source cell, so "3,2" gives
		// column 3, row 2; any other non-empty text is kept whole as elementType and marks a spawn
		// point. A null or empty entry, or a null grid, returns null.
		MoveInfo from = null;
		if(drops != null) {
			String drop = drops[y][x];
			if(drop != null && !"".equals(drop)) {
				from = new MoveInfo();
				if(drop.contains(",")) {
					String[] fromPos = drop.split(",");
					int fromX = Integer.parseInt(fromPos[0]);
					int fromY = Integer.parseInt(fromPos[1]);
					from.column = fromX;
					from.row = fromY;
				} else {
					from.elementType = drop;
				}
			}
		}
		return from;
	}
	
	/**
	 * 计算两个位置之间的移动方向
	 * <p>
	 * 根据起始位置和目标位置计算元素移动的方向。
	 * </p>
	 * 
	 * @param fromX 起始列索引
	 * @param fromY 起始行索引
	 * @param toX 目标列索引
	 * @param toY 目标行索引
	 * @return 移动方向枚举值
	 */
	private static Direction directionBetween(int fromX, int fromY, int toX, int toY){
		// In the same column a larger source row gives bottom and otherwise top, so (2,5) to (2,4)
		// gives bottom; in the same row columns are compared; a move from a larger column gives
		// leftBottom or leftTop by the row comparison, and one from a smaller column gives
		// rightBottom.
		Direction dir = Direction.bottom;
		if(fromX == toX){
			dir = (fromY > toY)?Direction.bottom:Direction.top;
		}else if(fromY == toY){
			dir = (fromX > toX)?Direction.left:Direction.right;
		}else if(fromX > toX){//左向
			dir = (fromY > toY)?Direction.leftBottom:Direction.leftTop;
		}else if(fromX < toX){//右向
			dir = Direction.rightBottom;
		}
		return dir;
	}

	/**
	 * 根据移动信息获取方向
	 * <p>
	 * 根据移动信息中的元素类型获取对应的移动方向。
	 * </p>
	 * 
	 * @param drop 移动信息对象
	 * @return 移动方向枚举值
	 */
	private static Direction directionOf(MoveInfo drop){
		// Only the markers "UP", "DOWN", "LEFT" and "RIGHT" choose a direction; any other marker,
		// and a coordinate entry whose elementType is null, yields bottom.
		Direction d = Direction.bottom;
		if("UP".equals(drop.elementType)){
			d = Direction.top;
		}else if("DOWN".equals(drop.elementType)){
			d = Direction.bottom;
		}else if("LEFT".equals(drop.elementType)){
			d = Direction.left;
		}else if("RIGHT".equals(drop.elementType)){
			d = Direction.right;
		}
		return d;
	}
	
	/**
	 * 获取其他掉落位置的定义
	 * <p>
	 * 获取指定位置的其他掉落位置定义。
	 * </p>
	 * 
	 * @param col 列索引
	 * @param row 行索引
	 * @return 其他掉落位置定义，如果没有则返回null
	 */
	private String getDropOther(int col,int row) {
		// Returns null when the level has no dropOthers grid, which makes callers queue a straight
		// directional move instead of a path.
		return this.dropOthers != null?this.dropOthers[row][col]:null;
	}

	/**
	 * 执行一次填充操作
	 * <p>
	 * 遍历棋盘的每个位置，执行一次元素生成或移动操作。
	 * </p>
	 * <p>
	 * 对空位置：若配置为生成点则创建新元素；否则尝试把来源位置的可移动元素移入；
	 * 若仍不行且来源路径畅通，则沿路径找到生成点并创建新元素。
	 * </p>
	 * 
	 * @return 如果执行了填充操作返回true，否则返回false
	 */
	private boolean fillOnce() {
		// Each call does at most one spawn or move and then stops, so the next call rescans from
		// minRow against the updated board; fill repeats it until it returns false.
		boolean updated = false;

		GameElement[][] grids = board.cells;
		List<GameElement> lockedCells = board.lockedCells;
		for(int row = board.minRow;row<board.maxVisibleRow;row++){
			for(int col=0;col<board.columns;col++){
				GameElement gridTile = board.getCell(col, row);
				if(gridTile == null){
					MoveInfo from = parseCell(col, row, drops);
					// An empty cell without a drops entry is skipped here and can only be filled
					// by the diagonal pass in fill.
					if(from == null) continue;
					// A spawn-marker entry creates a new element in this cell with the next
					// sequence value, adds it to the grid layer and board, locks it and starts a
					// move in the marker's direction.
					if(from.elementType != null){
						//create new tile
						gridTile = context.createDirectedTile(col, row, nextSeq(), from);
						context.gridLayer.addActor(gridTile);
						board.setCell(col, row, gridTile);
						lockedCells.add(gridTile);
						gridTile.addMove(directionOf(from));
						if(!lockedCells.contains(gridTile))lockedCells.add(gridTile);
						updated = true;
						break;
					}else{
						GameElement fromTile = null;
						MoveInfo from2 = parseCell(col, row, drops);
						if(from2 != null && from2.elementType == null){
							//check it's movable or has stacked tile
							fromTile = findTile(grids, from2);
							if(fromTile != null){
								if(!fromTile.isMovable()){
									//see if has anything stacked above.
									if(fromTile.getType() == ElementType.dropableBlank){
										// An immovable dropableBlank source can pass an element
										// through: the loop follows drops entries upward through
										// consecutive dropableBlank cells until it reaches another
										// element, an empty cell, or a cell whose entry is a spawn
										// marker or missing.
										do{
											from2 = parseCell(fromTile.col, fromTile.row, drops);
											if(from2 != null && from2.elementType == null){
												if(fromTile.getType() == ElementType.dropableBlank){
													fromTile = findTile(grids, from2);
												}else{
													break;
												}
											}else{
												break;
											}
										}while(fromTile != null);
										
										// The element found past the blanks is pulled only if it
										// can move; otherwise the spawn check below decides what
										// happens.
										if(fromTile != null){
											if(!fromTile.isMovable()) fromTile = null;
										}
									}else{
										// Any other immovable source blocks the vertical pull into
										// this cell.
										fromTile = null;
									}
								}
							}
						}
					
						if(fromTile != null){
							// The source coordinates are saved before setCol and setRow overwrite
							// them, because the animation needs both endpoints.
							int fromCol = fromTile.col;
							int fromRow = fromTile.row;
							String pos1=getDropOther(fromCol,fromRow);
							String pos2=getDropOther(col,row);
							// The source cell is cleared and the element placed here, so the board
							// grid and the element's own col and row agree before the animation is
							// queued.
							board.setCell(fromTile.col, fromTile.row, null);
							board.setCell(col, row, fromTile);
							fromTile.setCol( col);
							fromTile.setRow( row);

							// The dropOthers path is used only when both source and target cells
							// have an entry; otherwise one straight step in the computed direction
							// is queued.
							if(pos1 !=null && pos2 != null) {
								fromTile.addMoveActions(fromCol, fromRow,col,row,pos1,pos2);
							}else {
								fromTile.addMove(directionBetween(fromCol, fromRow, col, row));
							}
							if(!lockedCells.contains(fromTile))lockedCells.add(fromTile);
							updated = true;
							break;
						}else{
							// With no element to pull, a new one may be spawned here only if every
							// cell along the drops chain is empty, blank or dropableBlank and its
							// coordinate entry is passable; the first blocker cancels the spawn.
							boolean canGenNewTile = true;
							from2 = parseCell(col, row, drops);
							if(from2.elementType == null){
								while(from2 != null && from2.elementType == null){
									GameElement stopper = board.getCell(from2.column, from2.row);
									if((stopper == null || stopper.getType() == ElementType.blank || stopper.getType() == ElementType.dropableBlank) && board.getCoordinateEntry(from2.column, from2.row).isPassable()){
										from2 = parseCell(from2.column, from2.row, drops);
									}else{
										canGenNewTile = false;
										break;
									}
								}
							}
							
							if(canGenNewTile){
								//create new tile
								from2 = parseCell(col, row, drops);
								MoveInfo source = from2;
								while(from2 != null && from2.elementType == null){
									from2 = parseCell(from2.column, from2.row, drops);
								}
								//fall back to the first entry if the chain ends without a spawn point
								if(from2 == null) from2 = source;
								gridTile = context.createDirectedTile(col, row, nextSeq(), from2);
								context.gridLayer.addActor(gridTile);
								board.setCell(col, row, gridTile);
								lockedCells.add(gridTile);
								gridTile.addMove(directionOf(from2));
								if(!lockedCells.contains(gridTile))lockedCells.add(gridTile);
								updated = true;
								break;
							}
						}
					}
				}//end if check blank
			}
			
			// Leaving the row loop as well keeps each call to a single action.
			if(updated) break;
			
		}//end for
		
		return updated;
	}
	
	/**
	 * Removes and returns the first value of the level's sequence list, so successive spawns
	 * consume its values in order; returns null once the list is empty or absent.
	 */
	private String nextSeq(){
		String seq = null;
		List<String> seqsList = board.levelData.getSeqsList();
		if(seqsList != null && seqsList.size() > 0){
			seq = seqsList.remove(0);
		}
		return seq;
	}
	
	/**
	 * 填充棋盘上所有可填充的空位
	 * <p>
	 * 先反复直接下落填充，再从底部向上尝试斜向移入元素，直到无法继续；
	 * 最后为所有移动的元素计算错开顺序并播放动画。
	 * </p>
	 * 
	 * @return 如果有元素移动返回true，否则返回false
	 */
	@Override
	public final boolean fill() {
		//fill todown
		while(fillOnce()){}
		
		// Each pass makes at most one diagonal move and then restarts; the loop ends only when a
		// full scan finds no cell that a diagonal source can fill.
		while(true){
			//fill from line points
			boolean updated = false;
			
			GameElement[][] grids = board.cells;
			List<GameElement> lockedCells = board.lockedCells;
			// Rows are scanned in the reverse order of fillOnce, from maxVisibleRow - 1 down to
			// minRow.
			for(int row = board.maxVisibleRow-1;row>=board.minRow;row--){
				for(int col=0;col<board.columns;col++){
					GameElement gridTile = board.getCell(col, row);
					if(gridTile == null){
						MoveInfo fromlt = parseCell(col, row, dropLTs);
						MoveInfo fromrt = parseCell(col, row, dropRTs);
						// When both diagonal sources hold an element that can fall,
						// MathUtils.randomBoolean picks one, so neither side is always preferred;
						// otherwise whichever single source qualifies is used.
						if( (fromlt != null && findTile(grids, fromlt) != null && findTile(grids, fromlt).canFall())
								&& (fromrt != null && findTile(grids, fromrt) != null && findTile(grids, fromrt).canFall()) ){
							GameElement fromTile;
							if(MathUtils.randomBoolean()){
								//fromlt
								fromTile = findTile(grids, fromlt);
								int fromCol = fromTile.col;
								int fromRow = fromTile.row;
								String pos1=getDropOther(fromCol,fromRow);
								String pos2=getDropOther(col,row);
								// As in fillOnce, the source coordinates were captured first; here
								// the element is placed in the target cell before its old cell is
								// cleared.
								fromTile.setRow( row);
								fromTile.setCol( col);
								board.setCell(col, row, fromTile);
								board.setCell(fromlt.column, fromlt.row, null);
								if(pos1 !=null && pos2 != null) {
									fromTile.addMoveActions(fromCol, fromRow,col,row,pos1,pos2);
								}else {
									fromTile.addMove(directionBetween(fromlt.column, fromlt.row, col, row));
								}
								if(!lockedCells.contains(fromTile))lockedCells.add(fromTile);
								// After each diagonal move vertical filling runs to completion, so
								// the vacated source cell and the cells fed from it are refilled
								// before the scan restarts.
								updated = true;
								//move from top to bottom
								while(fillOnce()){}
								break;
							}else{
								//fromrt
								fromTile = findTile(grids, fromrt);
								int fromCol = fromTile.col;
								int fromRow = fromTile.row;
								String pos1=getDropOther(fromCol,fromRow);
								String pos2=getDropOther(col,row);
								fromTile.setRow(row);
								fromTile.setCol( col);
								board.setCell(col, row, fromTile);
								board.setCell(fromrt.column, fromrt.row, null);
								if(pos1 !=null && pos2 != null) {
									fromTile.addMoveActions(fromCol, fromRow,col,row,pos1,pos2);
								}else {
									fromTile.addMove(directionBetween(fromrt.column, fromrt.row, col, row));
								}
								if(!lockedCells.contains(fromTile))lockedCells.add(fromTile);
								updated = true;
								//move from top to bottom
								while(fillOnce()){}
								break;
							}
						}else if( (fromlt != null && findTile(grids, fromlt) != null && findTile(grids, fromlt).canFall()) ){
								//fromlt
								GameElement fromTile = findTile(grids, fromlt);
								int fromCol = fromTile.col;
								int fromRow = fromTile.row;
								String pos1=getDropOther(fromCol,fromRow);
								String pos2=getDropOther(col,row);
								
								fromTile.setRow( row);
								fromTile.setCol( col);
								
								board.setCell(col, row, fromTile);
								board.setCell(fromlt.column, fromlt.row, null);
								
								if(pos1 !=null && pos2 != null) {
									fromTile.addMoveActions(fromCol, fromRow,col,row,pos1,pos2);
								}else {
									fromTile.addMove(directionBetween(fromlt.column, fromlt.row, col, row));
								}

								//add to lockedCells if have not
								if(!lockedCells.contains(fromTile))lockedCells.add(fromTile);
								
								updated = true;
								//move from top to bottom
								while(fillOnce()){}
								break;
						}else if( (fromrt != null && findTile(grids, fromrt) != null && findTile(grids, fromrt).canFall())){
								//fromrt
								GameElement fromTile = findTile(grids, fromrt);
								int fromCol = fromTile.col;
								int fromRow = fromTile.row;
								String pos1=getDropOther(fromCol,fromRow);
								String pos2=getDropOther(col,row);
								
								fromTile.setRow(row);
								fromTile.setCol( col);
								
								board.setCell(col, row, fromTile);
								board.setCell(fromrt.column, fromrt.row, null);
								
								if(pos1 !=null && pos2 != null) {
									fromTile.addMoveActions(fromCol, fromRow,col,row,pos1,pos2);
								}else {
									fromTile.addMove(directionBetween(fromrt.column, fromrt.row, col, row));
								}

								//add to lockedCells if have not
								if(!lockedCells.contains(fromTile))lockedCells.add(fromTile);
								updated = true;
								//move from top to bottom
								while(fillOnce()){}
								break;
						}
						
					}
				}
				
				// Stops the row loop after one diagonal move so the next pass starts again from
				// maxVisibleRow - 1.
				if(updated) break;
			}

			// No diagonal move was possible, so filling is complete and the moved elements are
			// scheduled for animation.
			if(!updated){
				//set staggerIndex
				if(board.lockedCells != null && board.lockedCells.size() > 0){
					int max = 0;
					for(GameElement gridTile:lockedCells){
						// Counts hops back along the element's source chain, taking the drops
						// entry when it is a coordinate and otherwise the dropLTs entry, then the
						// dropRTs entry, until no coordinate entry remains.
						int staggerIndex = 0;
						
						MoveInfo stopper = parseCell(gridTile.col, gridTile.row, this.drops);
						MoveInfo stopper2 = parseCell(gridTile.col, gridTile.row, this.dropLTs);
						MoveInfo stopper3 = parseCell(gridTile.col, gridTile.row, this.dropRTs);
						MoveInfo laststopper=null;

						while((stopper != null && stopper.elementType == null) || (stopper2 != null && stopper2.elementType == null) || (stopper3 != null && stopper3.elementType == null)){
							if(stopper == null || stopper.elementType != null){
								if(stopper2 != null && stopper2.elementType == null){
									stopper = stopper2;
								}else if(stopper3 != null && stopper3.elementType == null){
									stopper = stopper3;
								}else{
									stopper = laststopper;
								}
							}
							
							staggerIndex++;
							laststopper = stopper;
							
							// The next hop is read from the cell just reached, so a chain from the
							// element's cell to source A and on to B, whose entries are not
							// coordinates, counts two hops.
							stopper = parseCell(laststopper.column, laststopper.row, this.drops);
							stopper2 = parseCell(laststopper.column, laststopper.row, this.dropLTs);
							stopper3 = parseCell(laststopper.column, laststopper.row, this.dropRTs);
							
						}
						
						gridTile.staggerIndex = staggerIndex;
						
						if(gridTile.staggerIndex > max){
							max = gridTile.staggerIndex;
						}
					}
					
					for(GameElement gridTile:lockedCells){
						// The index is inverted against the largest value, so the longest chain
						// gets 0; chains of 1 and 3 hops become 2 and 0.
						gridTile.staggerIndex = max-gridTile.staggerIndex;
					}
					
					for(GameElement gridTile :board.lockedCells) {
						gridTile.playSwipeAnimation();
					}

					// Returns true whenever board.lockedCells is non-empty, including elements
					// locked before this call; false when it is empty or null.
					return true;
				}
				return false;
			}
		}
	}
}
