/*
 * Manages one hint overlay per level, stored in gameState.helper. showHint builds a TextEffectData
 * for the current level and adds it to the board group. resolveHint later marks the helper's
 * points and finishes it, or cancels it. clearHint deselects the matched cells and resets the
 * helper. Calls are expected in that order, because the later two do nothing when no helper is
 * stored.
 */
package com.elnevex.match3.core.logic;

import com.badlogic.gdx.math.GridPoint2;
import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.hud.BoardStage;
import com.elnevex.match3.core.listener.HelpHandlerBase;
import com.elnevex.match3.help.TextEffectData;

import java.util.List;

/**
 * 帮助提示处理器
 */
public final class HelpHandler implements HelpHandlerBase{
	public BoardStage board;
	public GameBoard gameState;
	public HelpHandler(BoardStage board) {
		this.board=board;
		this.gameState=board.state;
	}
	/**
	 * Creates a hint only when TextEffectData.canShow accepts the level's hint info. The helper is
	 * kept in gameState.helper so resolveHint and clearHint can reach it later.
	 */
	@Override
	public final void showHint() {
		if(TextEffectData.canShow(gameState.levelProgress.getLevel())){
			TextEffectData helper = new TextEffectData(gameState.levelProgress.getLevel());
			// Each call replaces the stored helper. An earlier helper is not removed here, so it
			// stays in the board group.
			gameState.helper = helper;
			board.boardGroup.addActor(helper);
			
			// If the helper is ready as soon as it is added, its points are collected and it is
			// finished at once, the same way resolveHint does.
			if(helper.isReady()){
				List<GridPoint2> tiles = helper.getPoints();
				if(tiles!=null)
					board.markElements(tiles);
				
				helper.finish();
			}
		}
	}
	
	/**
	 * Does nothing when no helper is stored. A ready helper has its points collected and is
	 * finished; any other helper is cancelled.
	 */
	@Override
	public final void resolveHint() {
		TextEffectData helper = gameState.helper;
		if(helper == null) return;

		if(helper.isReady()){
			List<GridPoint2> tiles = helper.getPoints();
			if(tiles!=null)
				board.markElements(tiles);
			
			helper.finish();
		} else {
			helper.cancel();
		}
	}
	
	@Override
	public final void clearHint() {
		TextEffectData helper = gameState.helper;
		if(helper != null) {
			// The helper is reset and tiles deselected only when some cells were matched. The list
			// is cleared whenever a helper exists.
			if(gameState.matchedCells.size() > 0){
				for(GameElement tile : gameState.matchedCells)
					tile.setSelected(false);
				helper.reset();
			}
			// When no helper is stored, matchedCells keeps its entries and those tiles stay
			// selected.
			gameState.matchedCells.clear();
		}
	}
}
