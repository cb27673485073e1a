/*
 * Runs a boss-turn step that throws barrier tiles from the boss onto random board cells, then lets
 * the step chain continue. Each barrier replaces its target. The cell is emptied, and the barrier
 * arcs across the stage from the boss offset. The target fades out mid-flight. On landing the
 * barrier is moved into the grid layer and stored in its cell. The chain's next callback runs
 * immediately when nothing is thrown, or when the barrier with the last index lands.
 */
package com.elnevex.match3.core.action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.callback.ActionCallback;
import com.lorrolix.common.scene2d.actions.ArcMoveAction;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.enums.PassConditionType;
import com.elnevex.match3.core.hud.BoardStage;
import com.elnevex.match3.core.modes.boss.BossActor;
import com.elnevex.match3.core.modes.boss.BossScene;

import java.util.List;
import java.util.Map;

public final class BarrierSpawnStep extends BoardStep {
	public BarrierSpawnStep(BoardStage context) {
		super(context);
	}

	@Override
	public final void execute(Map<String, Object> params, ActionCallback next) {
		// The title bar is cast to BossScene, so a title bar of any other type throws
		// ClassCastException here.
		BossScene bossScene = (BossScene) context.context.titleBar;
		// Barriers are thrown only when movesMade is a multiple of BARRIER_THROW_INTERVAL (0, 4,
		// 8...) and the level data enables it, and only while the boss has life left.
		if (level.movesMade % BARRIER_THROW_INTERVAL == 0 && level.levelData.isDoBad()) {
			if(bossScene.boss.lifePercent > 0){
			bossScene.boss.playBad();
			// Wraps next.complete so the landing callback and the empty-list branch resume the
			// chain the same way.
			Runnable playBadFinishRun = new Runnable() {
				@Override
				public void run() {
					next.complete(params);
				}
			};
			// MathUtils.random(2, 3) is inclusive, so two or three elements are requested.
			List<GameElement> list = context.state.finder.getRandomElements(MathUtils.random(2, 3));
			// The board stays busy while barriers fly. Each landing makes it idle again.
			context.state.idle = false;
			BossActor bossActor=(BossActor)context.context.titleBar.getTargetItem(PassConditionType.defeatBoss.getType());
			Vector2 barrierStartCell=bossActor.getOffset();
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					final int index=i;
					final GameElement target = list.get(i);
					String code = ElementType.barrier.code;
					// A draw from 0 to PERCENT_SCALE that falls below 30 swaps in the barrierTwo
					// type.
					if (MathUtils.random(0, PERCENT_SCALE) < 30) {
						code = ElementType.barrierTwo.code;
					}
					final GameElement barrier = context.buildTile(target.col,target.row, code);
					// The cell stays empty while the barrier flies and is filled again in the
					// landing callback.
					context.state.setCell(barrier.col, barrier.row, null);
					barrier.setPosition(barrierStartCell.x, barrierStartCell.y);
					context.context.stage.addActor(barrier);
					// Centers the barrier in its cell in grid-local coordinates: col 2, cellWidth
					// 80 and width 60 give 160 + 10 = 170.
					final float endX = barrier.col * GameElement.cellWidth + (GameElement.cellWidth - barrier.getWidth()) / 2f;
					final float endY = barrier.row * GameElement.cellHeight + (GameElement.cellHeight - barrier.getHeight()) / 2f;
					// The barrier flies on the stage, so its grid-layer target is converted to
					// stage coordinates.
					Vector2 stageEnd = context.gridLayer.localToStageCoordinates(new Vector2(endX, endY));
					ArcMoveAction action = new ArcMoveAction(stageEnd.x, stageEnd.y, 1f, 0.15f, true);
					action.setInterpolation(Interpolation.pow2In);
					barrier.setScale(0.5f);
					// 设置过渡。
					barrier.addAction(Actions.sequence(
										Actions.parallel(action, Actions.scaleTo(1, 1, 0.7f), Actions.delay(0.6f, Actions.run(new Runnable() {
													@Override
													public void run() {
														// At 0.6 s into the 1 s arc the target fades for 0.2
														// s and is removed, so it is gone just as the
														// barrier arrives.
														target.addAction(Actions.sequence(Actions.fadeOut(0.2f),Actions.removeActor()));
													}
												}))),
												Actions.run(new Runnable() {
													@Override
													public void run() {
														context.state.idle = true;
														context.state.setCell(barrier.col, barrier.row, barrier);
														// Once the barrier is back in the grid layer it is
														// placed at the grid-local endX and endY, not at the
														// stage point it flew to.
														barrier.setPosition(endX, endY);
														context.gridLayer.addActor(barrier);
														// A z-index of col + row draws cells with a larger
														// sum above those with a smaller one.
														barrier.setZIndex(barrier.col + barrier.row);
														// Only the barrier with the last index resumes the
														// chain, however many have landed before it.
														if(index==list.size()-1){
															if (null != playBadFinishRun) {
																playBadFinishRun.run();
															}
														}
													}
												})));
				}
			} else {
				if(null!=playBadFinishRun){
					playBadFinishRun.run();
				}
			}
		}else{
			next.complete(params);
		}
		}else{
			next.complete(params);
		}
	}
}
