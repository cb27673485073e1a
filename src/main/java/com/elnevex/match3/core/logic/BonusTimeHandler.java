/*
 * Runs bonus time at the end of a level. start plays a sound, marks the board busy and shows the
 * blast labels. When the labels end, it scans the visible rows for line, cross and grid magic. Any
 * magic found goes straight to the swap handler as freeCells. If none is found, convertRandomTiles
 * spends each remaining move to turn a random element into line magic, each on its own timed
 * action, and then hands those elements to the swap handler. Both paths set gameState.isOver first
 * and then call onMoveFinished(true).
 */
package com.elnevex.match3.core.logic;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.scene2d.effects.EffectActor;
import com.lorrolix.common.scene2d.effects.EffectSpec;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.enums.MagicType;
import com.elnevex.match3.core.factory.MagicFactory;
import com.elnevex.match3.core.hud.BoardStage;
import com.elnevex.match3.core.listener.BonusTimeHandlerBase;
import com.elnevex.match3.core.utils.UiEffects;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖励时间处理器
 */
public final class BonusTimeHandler implements BonusTimeHandlerBase{
	BoardStage board;
	GameBoard gameState;
	public BonusTimeHandler(BoardStage board) {
		this.board = board;
		this.gameState=board.state;
	}

	/**
	 * Makes the board busy and clears actors while the labels play, then idle again in the callback. Visible
	 * rows are scanned from maxVisibleRow-1 down to minRow. If horizontal, vertical, cross or grid
	 * magic tiles exist, they become freeCells. Otherwise random tiles are converted. isOver is
	 * set in both branches.
	 */
	@Override
	public final void start() {
		SoundManager.playSound("sound.bonus.time");//Bonus time
		gameState.idle = false;
		gameState.actors.clear();
		UiEffects.showBlastLabels(board, new Runnable() {
			@Override
			public void run() {
				// idle becomes true again before the scan. convertRandomTiles sets it back to
				// false when no magic is found.
				gameState.idle = true;
				GameElement[][] cells = gameState.cells;
				int minRow = gameState.minRow;
				int maxVisibleRow = gameState.maxVisibleRow;
				//find big element
				List<GameElement> bigTiles = new ArrayList<GameElement>();
				// The column count is read from row 0, so every row is expected to have the same
				// width.
				int columns = cells[0].length;
				// The scan runs from the top visible row downward, so higher magic comes first in
				// freeCells. Rows below minRow, and rows from maxVisibleRow upward, are skipped.
				for(int row=maxVisibleRow-1;row>=minRow;row--){
					for(int col=0;col<columns;col++){
						GameElement tile = cells[row][col];
						// Null cells and elements without a move handler are skipped. Magic of any
						// other type is not collected.
						if(tile!=null && tile.getMoveHandler()!=null && (tile.getMoveHandler().getMagicType()==MagicType.horizontal
								|| tile.getMoveHandler().getMagicType()==MagicType.vertical || tile.getMoveHandler().getMagicType()==MagicType.cross
								|| tile.getMoveHandler().getMagicType()==MagicType.grid)){
							bigTiles.add(tile);
						}
					}
				}
				if(bigTiles.size()>0){
					gameState.freeCells = bigTiles;
					gameState.isOver = true;
					board.swapHandler.onMoveFinished(true);
				} else {
					gameState.isOver = true;
					convertRandomTiles();
				}
			}
		});
	}
	
	/**
	 * Does nothing when the convert count is zero or less.
	 */
	@Override
	public final void convertRandomTiles() {
		gameState.idle = false;
		gameState.actors.clear();
		// Each move left is worth one conversion, and each start below removes one move. So 7
		// moves give up to 7 conversions and bring the count down to 0.
		int convertNum = gameState.levelProgress.getLeftMoves();
		
		if(convertNum>0){
			//超过15个时只转化10个格子
			if(convertNum>15){
				// A count above 15 drops to 10, while exactly 15 is kept. For example, 16 gives 10
				// and 15 gives 15.
				convertNum = 10;
			}
			final List<GameElement> cells = new ArrayList<GameElement>();
			// Distinct random free elements, fewer when the board has fewer.
			cells.addAll(gameState.finder.getRandomElements(convertNum));
			int i=0;
			
			for(final GameElement element : cells){
				final int order = i;
				final Image image = ActorUtils.createImage("game/smallPoint");
				// The zero-size image is never visible; it only carries the timed action sequence
				// for one element.
				image.setSize(0, 0);
				final EffectActor effect = new EffectActor(new EffectSpec("bigTail"));
				// Every tail starts at the moves label in the title bar, so it flies from the move
				// count to its element.
				Vector2 vector = board.context.titleBar.getNumLabelCenter();
				effect.setPosition(vector.x, vector.y);
				// Starts are staggered by 0.2 s per element. Each start costs one move and sends a
				// tail effect that flies for 0.6 s. The element converts 0.6 s after its start, so
				// element 3 converts at 3*0.2+0.6 = 1.2 s.
				image.addAction(sequence(delay(i * 0.2f), run(new Runnable() {
					@Override
					public void run() {
						board.removeOneMove();
						SoundManager.playSound("sound.step.to.line");
						// The target is read when the start fires, not when the action is built,
						// so the element's position at that moment is used. Half a cell is added
						// on both axes to aim at the element's centre, and cellHeight is used for
						// x as well.
						Vector2 target = element.localToStageCoordinates(new Vector2());
						effect.addAction(sequence(moveTo(target.x+GameElement.cellHeight/2,target.y+GameElement.cellHeight/2,0.6f),com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
							@Override
							public void run() {
								// The tail is stopped and removed on arrival, so effect actors do
								// not pile up on the stage.
								effect.stop();
								effect.remove();
							}
						})));
					}
				}), delay(0.6f), run(new Runnable() {
					@Override
					public void run() {
						element.showLightEffect();
						element.playSquash();
						// Magic types alternate by pick order: even orders become horizontal and
						// odd orders become vertical.
						element.setMoveHandler(MagicFactory.createMagic(order%2==0? MagicType.horizontal : MagicType.vertical ));
						image.remove();
					}
				})));
				// Actions run only while their actor is on a stage, so the image is added here for
				// its sequence to play.
				board.getStage().addActor(effect);
				board.getStage().addActor(image);
				i++;
			}
			
			// The wait uses convertNum, not cells.size(). With 10 it waits 10*0.2+0.8 = 2.8 s,
			// while the last conversion happens at 9*0.2+0.6 = 2.4 s.
			board.addAction(sequence(delay(convertNum*0.2f + 0.8f),run(new Runnable() {
				@Override
				public void run() {
					// The converted list becomes freeCells, and cancel is true, as in start.
					gameState.freeCells = cells;
					board.swapHandler.onMoveFinished(true);
				}
			})));
		}
	}
}
