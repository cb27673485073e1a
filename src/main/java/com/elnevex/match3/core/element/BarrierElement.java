/*
 * A board obstacle that cannot move, fall or swap and may need several hits, counted by
 * remainingHits. Before each removal animation it records two flags: whether the level counts
 * cleared barriers (finished) and whether this hit strikes the last layer (pendingSync).
 * hideElement and onRemoveFinished branch on those flags. When barriers are a goal, an image flies
 * to the top bar's target item and the hit is applied mid-flight; otherwise the hit is applied at
 * once. In both cases the board handler is told through onElementRemoved.
 */
package com.elnevex.match3.core.element;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.scene2d.actions.ArcMoveAction;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.MathHelper;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.element.render.BarrierRenderer;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.enums.PassConditionType;
import com.elnevex.match3.core.hud.BoardStage;
import com.elnevex.match3.core.hud.TargetItem;
import com.elnevex.match3.core.level.view.PassConditionItem;

import java.util.Map;

/** 
 * Barrier element that may take several hits before it is cleared.
 *
 */
public class BarrierElement extends GameElement {
	//Hits left before the barrier is cleared.
	public int remainingHits;
	
	public BarrierElement(){};
	
	public BarrierElement(int col,int row,ElementType type,BoardStage board){
		this(col, row, type, board, 1);
	}
	
	/**
	 * remainingHits of 1 means the next hit clears the barrier; the four-argument constructor
	 * defaults to that.
	 */
	public BarrierElement(int col,int row,ElementType type,BoardStage board,int remainingHits){
		super(col,row,type,board);
		this.remainingHits=remainingHits;
	}
	
	@Override
	public final GameElement copy() {
		BarrierElement otherEle=new BarrierElement();
		otherEle.col=this.col;
		otherEle.row=this.row;
		otherEle.type=this.type;
		otherEle.remainingHits=this.remainingHits;
		return otherEle;
	}

	@Override
	protected final void onBeforeAnimate(Map<String, ?> params) {
		// A null or zero target count means the level does not track barriers, so no flight to the
		// top bar happens.
		Integer targetCount=board.state.passCondition.getTargetCount(PassConditionType.clearBarriers.getType());
		if (targetCount!=null && targetCount>0) {
			finished=true;
		}else {
			finished=false;
		}
		
		// pendingSync marks the last layer. With remainingHits 3, the first two hits leave the
		// barrier on the board, and only the hit at 1 removes it.
		if(remainingHits==1){
			//Pending sync
			pendingSync=true;
		}else {
			pendingSync=false;
		}
	}

	@Override
	public final void createRenderer() {
		renderer=new BarrierRenderer(this);
	}

	@Override
	public final boolean isMovable() {
		return false;
	}

	@Override
	public final boolean canFall() {
		return false;
	}

	@Override
	public final boolean canSwap() {
		return false;
	}

	@Override
	protected final void hideElement() {
		SoundManager.playSound("sound.barrier.crush");
		if(!finished){
			// The explode label appears only when no flight to the top bar follows.
			showLabel("barrierExplode");
		}
		
		if(pendingSync){
			//A single-layer barrier is hidden right away.
			setVisible(false);
		}
	}

	@Override
	protected final void onRemoveFinished() {
		if(finished){
			final TargetItem targetItem = board.context.titleBar.getTargetItem(PassConditionType.clearBarriers.getType());
			Image clickedEle=PassConditionItem.goalElementImage(PassConditionType.clearBarriers.getType());

			Vector2 startPos = localToStageCoordinates(new Vector2());
			clickedEle.setSize(this.cellWidth, this.cellHeight);
			ActorUtils.centerOrigin(clickedEle);
			clickedEle.setPosition(startPos.x, startPos.y);
			getStage().addActor(clickedEle);
			Vector2 endPos = targetItem.getOffset();
			// Clamped to 0.7–1 s; for example, a computed 0.4 s becomes 0.7 s and 1.5 s becomes 1
			// s.
			float duration = MathHelper.travelTime(startPos.x, startPos.y, endPos.x, endPos.y, 600);
			if (duration < 0.7f) {
				duration = 0.7f;
			} else if(duration > 1f) {
				duration = 1f;
			}
			ArcMoveAction moveAction = new ArcMoveAction(endPos.x - clickedEle.getWidth() / 2, endPos.y - clickedEle.getHeight() / 2, duration,
					0.2f);
			moveAction.setInterpolation(Interpolation.exp5);
			final RunnableAction invadeAction = Actions.run(new Runnable() {
				@Override
				public void run() {
					// Runs 0.3 s into the flight, so the board reacts before the image lands; the
					// top bar is marked only after the whole flight.
					remainingHits--;
					if(pendingSync){
						removeFromBoard();
					}
					
					board.boardHandler.onElementRemoved(BarrierElement.this);
				}
			});
			RunnableAction markAction = Actions.run(new Runnable() {
				@Override
				public void run() {
					targetItem.markActive();
				}
			});
			SoundManager.playSound("sound.flytopbar");
			// The image tilts by a random 30–45 degrees during the first quarter of the flight,
			// holds for half, and tilts back in the last quarter. At the same time it scales up to
			// 3 and back to 1.
			float angle = MathUtils.random(30, 45);
			clickedEle.addAction(Actions.sequence(Actions.visible(false), Actions.delay(0), Actions.visible(true),
					Actions.parallel(moveAction, Actions.sequence(Actions.delay(0.3f), invadeAction),
							Actions.sequence(Actions.rotateBy(angle, duration / 4, Interpolation.exp5), Actions.delay(duration / 2),
									Actions.rotateBy(-angle, duration / 4, Interpolation.exp5)),
							Actions.sequence(Actions.scaleTo(3f, 3f, duration / 2, Interpolation.pow2In),
									Actions.scaleTo(1f, 1f, duration / 2, Interpolation.pow2In))),
					markAction, Actions.removeActor()));
		}else{
			if(pendingSync){
				removeFromBoard();
			}else{
				//If it is a multi-layer barrier, reduce the number of times.
				remainingHits--;
			}
			
			board.boardHandler.onElementRemoved(BarrierElement.this);
		}
		
	}
	
	
}
