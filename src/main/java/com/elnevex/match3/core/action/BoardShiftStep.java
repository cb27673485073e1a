package com.elnevex.match3.core.action;

import com.lorrolix.common.callback.ActionCallback;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.Tile;
import com.elnevex.match3.core.actors.MapCell;
import com.elnevex.match3.core.element.BarrierElement;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.enums.PassConditionType;
import com.elnevex.match3.core.hud.BoardStage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Works out how many rows to shift the board up so that unfinished targets come into view.
 */
public final class BoardShiftStep extends BoardStep {
	int proximityLimit = 2;
	int hintAmount = 3;

	public BoardShiftStep(BoardStage context) {
		super(context);
	}

	/**
	 * The list must not be empty. On a tie, the first element with the highest row is kept.
	 */
	static private GameElement pickHighestTile(List<GameElement> tileList) {
		GameElement result = tileList.get(0);
		if (tileList.size() > 1) {
			for (int i = 1; i < tileList.size(); i++) {
				GameElement tile = tileList.get(i);
				if (tile.getRow() > result.getRow()) {
					result = tile;
				}
			}
		}
		return result;
	}

	@Override
	public final void execute(Map<String, Object> params, ActionCallback next) {
		int promptRow = 0;
		int promptMinRow = Integer.MAX_VALUE;
		// Each target key gives a shift. The smallest one is used, so any key that gives 0 stops
		// the shift. With no keys the shift is 0.
		for (String key : level.passCondition.getTargetMap().keySet()) {
			int movedRowCount = 0;
			// One-character keys are handled as element codes.
			if (key.length() == 1) {
				// At minRow 0 the board cannot move further up.
				if (level.minRow == 0) {
					movedRowCount = 0;
				} else {
					Integer num = level.passCondition.getTargetMap().get(key);
					if (num != null && level.levelProgress.getCollectCount(key) < num) {
						List<GameElement> elementsList = level.finder.getElementsByCode(key);
						// If no such element is on the board, shift hintAmount rows, but never
						// more than minRow.
						if (elementsList.size() <= 0) {
							movedRowCount = hintAmount;
							if (movedRowCount > level.minRow) {
								movedRowCount = level.minRow;
							}
						} else {
							GameElement maxRowElement = pickHighestTile(elementsList);
							// This is the highest element's distance above minRow. For example,
							// minRow 5 and row 6 give rows 1 and a shift of 3 - 1 = 2. A distance
							// of 2 or more needs no shift.
							int rows = maxRowElement.getRow() - level.minRow;
							if (rows < proximityLimit) {
								movedRowCount = hintAmount - rows;
								if (movedRowCount > level.minRow) {
									movedRowCount = level.minRow;
								}
							} else {
								movedRowCount = 0;
							}
						}
					} else {
						movedRowCount = 0;
					}
				}
			} else if (PassConditionType.clearTiles.getType().equals(key)) {
				if (level.minRow == 0) {
					movedRowCount = 0;
				} else {
					Integer num = level.passCondition.getTargetMap().get(PassConditionType.clearTiles.getType());
					if (num != null && level.levelProgress.getCollectCount(PassConditionType.clearTiles.getType()) < num) {
                        List<Tile> elementsList = level.finder.getActiveTiles();
						if (elementsList.size() <= 0) {
							movedRowCount = hintAmount;
							if (movedRowCount > level.minRow) {
								movedRowCount = level.minRow;
							}
						} else {
                            // This is the same highest-row search as pickHighestTile, done on Tile
                            // rows.
                            Tile maxRowElement = elementsList.get(0);
							if (elementsList.size() > 1) {
								for (int i = 1; i < elementsList.size(); i++) {
                                    Tile tile = elementsList.get(i);
									if (tile.row > maxRowElement.row) {
										maxRowElement = tile;
									}
								}
							}
							int rows = maxRowElement.row - level.minRow;
							if (rows < proximityLimit) {
								movedRowCount = hintAmount - rows;
								if (movedRowCount > level.minRow) {
									movedRowCount = level.minRow;
								}
							} else {
								movedRowCount = 0;
							}
						}
					} else {
						movedRowCount = 0;
					}
				}
			} else if (PassConditionType.clearBarriers.getType().equals(key)) {
				if (level.minRow == 0) {
					movedRowCount = 0;
				} else {
					Integer num = level.passCondition.getTargetMap().get(PassConditionType.clearBarriers.getType());
					if (num != null && level.levelProgress.getCollectCount(PassConditionType.clearBarriers.getType()) < num) {
						List<GameElement> elementsList = level.finder.getElementsOfClass(BarrierElement.class);
						if (elementsList.size() <= 0) {
							movedRowCount = hintAmount;
							if (movedRowCount > level.minRow) {
								movedRowCount = level.minRow;
							}
						} else {
							GameElement maxRowElement = pickHighestTile(elementsList);
							int rows = maxRowElement.getRow() - level.minRow;
							if (rows < proximityLimit) {
								movedRowCount = hintAmount - rows;
								if (movedRowCount > level.minRow) {
									movedRowCount = level.minRow;
								}
							} else {
								movedRowCount = 0;
							}
						}

					} else {
						movedRowCount = 0;
					}
				}
            }else if(PassConditionType.guideWaters.getType().equals(key)){
                if (level.minRow == 0) {
                    movedRowCount = 0;
                } else {
                    Integer num = level.passCondition.getTargetMap().get(PassConditionType.guideWaters.getType());
                    if (num != null && level.levelProgress.getCollectCount(PassConditionType.guideWaters.getType()) < num) {
                        List<GameElement> elementsList = level.finder.getElementsOfType(ElementType.bath);
                        // Here any bath left on the board blocks the shift. Only when none remain
                        // does it shift.
                        if (elementsList.isEmpty()) {
                            movedRowCount = hintAmount;
                            if (movedRowCount > level.minRow) {
                                movedRowCount = level.minRow;
                            }
                        } else {
                            movedRowCount = 0;
                        }
                    } else {
                        movedRowCount = 0;
                    }
                }
            }else if(PassConditionType.findMaps.getType().equals(key)){//找圖任務
				if (level.minRow == 0) {
					movedRowCount = 0;
				} else {
					Integer num = level.passCondition.getTargetMap().get(PassConditionType.findMaps.getType());
					if (num != null && level.levelProgress.getCollectCount(PassConditionType.findMaps.getType()) < num) {
						MapCell[][] maps = level.mapCells;
						List<MapCell> cellsMaps = new ArrayList<MapCell>();
						// Scans the visible rows minRow up to maxVisibleRow, not counting
						// maxVisibleRow. The array is indexed [row][col].
						for (int i = level.minRow; i < level.maxVisibleRow; i++) {//遍歷獲取可消除的地圖
							for (int j = 0; j < level.columns; j++) {
								MapCell cell = maps[i][j];
								if (cell != null) {
									cellsMaps.add(cell);
								}
							}
						}
						//如果沒有可消除地圖，則第一行往上移動
						if(cellsMaps.isEmpty()){//沒地圖了
							// With no map cells visible, shift 9 rows, capped at minRow. For
							// example, minRow 4 gives a shift of 4.
							if (9 <= level.minRow) {
								movedRowCount = 9;
							} else {
								movedRowCount = level.minRow;
							}
						}else{
							movedRowCount = 0;
						}
					} else {
						movedRowCount = 0;
					}
				}
            }else{
				// An unknown key gives 0, which as the minimum stops any shift.
				movedRowCount = 0;
			}
			if (movedRowCount < promptMinRow) {
				promptMinRow = movedRowCount;
			}
		}
		if (promptMinRow != Integer.MAX_VALUE) {
			promptRow = promptMinRow;
		}
		if (promptRow != 0) {
			// After the shift, flowState is set and blockers are refreshed before the flow goes
			// on.
			context.shiftBoardUp(promptRow, new Runnable() {
				@Override
				public void run() {
					level.flowState = STATE_TWO;
					context.tileLayer.updateVisibility();
					next.complete(params);
				}
			});
		} else {
			next.complete(params);
		}
	}
}
