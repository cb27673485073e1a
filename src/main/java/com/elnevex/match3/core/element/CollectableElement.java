/*
 * A pooled goal element whose removal may send a copy of its image flying into the top bar or, in
 * boss levels, at the boss. Its move handler can hold a magic layer (frozen or bad cover); while
 * one is present, a layer is peeled instead of a full removal, and the magic is handed on as the
 * remove handler. onBeforeAnimate sets pendingSync (full removal) and finished (fly to a target),
 * and hideElement plays the blast. onRemoveFinished then picks boss or normal collection before
 * telling the board handler through onElementChanged. Fully removed elements go back to
 * ElementPoolManager, and reset() clears them for reuse.
 */
package com.elnevex.match3.core.element;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool.Poolable;
import com.lorrolix.common.scene2d.actions.ArcMoveAction;
import com.lorrolix.common.scene2d.ui.actors.AnimationActor;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.AnimationManager;
import com.lorrolix.common.utils.MathHelper;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.element.render.MagicRenderer;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.enums.MagicType;
import com.elnevex.match3.core.enums.PassConditionType;
import com.elnevex.match3.core.hud.TargetItem;
import com.elnevex.match3.core.level.view.PassConditionItem;
import com.elnevex.match3.core.magic.BadCoverMagic;
import com.elnevex.match3.core.magic.FrozenMagic;
import com.elnevex.match3.core.modes.boss.BossActor;
import com.elnevex.match3.core.modes.boss.BossScene;
import com.elnevex.match3.core.utils.ElementPoolManager;

import java.util.Map;

/** 
 * 可收集元素，消除后飞向目标栏。
 *
 */
final public class CollectableElement extends GameElement implements Poolable {
	/**
	 * Creation time plus a random 3000–10000 ms; set only by the typed constructor.
	 */
	long spawnTime;

	public CollectableElement() {
	}

	public CollectableElement(ElementType type) {
		// Built at 0,0 with no board, so board must be assigned before any method below that reads
		// it is called.
		super(0, 0, type, null);
		//Random delay of 3 to 10 seconds
		spawnTime = System.currentTimeMillis()+MathUtils.random(3000, 10000);
	}

	@Override
	public final GameElement copy() {
		// Copies position, type and all three handlers; spawnTime and board stay unset in the
		// copy.
		CollectableElement otherEle = new CollectableElement();
		otherEle.col = this.col;
		otherEle.row = this.row;
		otherEle.type = type;
		otherEle.moveHandler = this.moveHandler;
		otherEle.dropHandler = this.dropHandler;
		otherEle.removeHandler = this.removeHandler;
		return otherEle;
	}

	@Override
	protected final void onBeforeAnimate(Map<String, ?> params) {
		pendingSync = true;
		finished = false;
		
		final TargetItem targetItem = board.context.titleBar.getTargetItem(type.getCode());
		// Frozen or bad-cover magic keeps the element on the board (pendingSync false). With no
		// magic it is fully removed, and it flies only if the top bar shows a target for its type.
		if (moveHandler != null) {
			if (moveHandler instanceof FrozenMagic) {
				pendingSync = false;

			} else if (moveHandler instanceof BadCoverMagic) {
				pendingSync = false;
			}
		} else {
			if (targetItem != null) {
				finished = true;
			}
		}
	}

	@Override
	public final void createRenderer() {
		renderer = new MagicRenderer(this);
	}

	@Override
	public final boolean isMovable() {
		if (moveHandler != null) {
			if (moveHandler instanceof FrozenMagic) {
				return false;
			}
		}
		// When not frozen, it is movable unless the board finder reports it covered; canFall
		// follows the same rule.
		return !board.state.finder.isCovered(this);
	}

	@Override
	public final boolean canFall() {
		return isMovable();
	}

	@Override
	public final boolean canSwap() {
		if (moveHandler != null) {
			// Bad cover blocks swapping, but frozen elements can still be swapped here even though
			// they cannot move.
			if (moveHandler.getMagicType() == MagicType.badCover) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected final void hideElement() {
		if (sequenceIndex > 9) {
			sequenceIndex = 9;
		}

		SoundManager.playSound("sound.explode");
		animState = 0;
		if(pendingSync){
			setVisible(false);
			
			// Only a full removal scores: chainIndex 0 gives 50 and chainIndex 3 gives 60.
			score = chainIndex / 3 * 10 + 50;
			AnimationActor aniActor = AnimationManager.newAnimationActor("animationEle" + type.getCode());
			// The 280×280 blast is centered on the element's middle in stage coordinates. It is
			// added to the board's stage, so hiding this element does not hide it.
			aniActor.setSize(280, 280);
			Vector2 aniPos = localToStageCoordinates(new Vector2(getWidth() / 2, getHeight() / 2));
			aniActor.setPosition(aniPos.x, aniPos.y, Align.center);
			board.getStage().addActor(aniActor);
		}
		
		
	}

	@Override
	protected final void onRemoveFinished() {
		if (board.context.level.passCondition.getPassConditionType()==PassConditionType.defeatBoss) {
			//判断boss血量，如果没血了则按普通方式收集
			int lifePercent = ((BossScene)board.context.titleBar).boss.lifePercent;
			if (lifePercent > 0) {
				if (moveHandler != null) {
					if (moveHandler instanceof FrozenMagic) {
						int round = ((FrozenMagic) moveHandler).getLevel();
						// One frozen layer is peeled per removal: level 2 becomes a new
						// FrozenMagic at level 1, and level 1 clears the handler.
						if (round == 1) {
							this.setMoveHandler(null);
						} else {
							--round;
							this.setMoveHandler(new FrozenMagic(round));
						}
					} else if (moveHandler instanceof BadCoverMagic) {
						this.setMoveHandler(null);
					}
				}
				if(finished){
					final BossActor boss = ((BossScene)board.context.titleBar).boss;
					
					final Image clickedEle = PassConditionItem.goalElementImage(type.code);
					clickedEle.setSize(this.getWidth(), this.getHeight());
					ActorUtils.centerOrigin(clickedEle);
					Vector2 startPos = localToStageCoordinates(new Vector2());
					clickedEle.setPosition(startPos.x, startPos.y);
					getStage().addActor(clickedEle);
					// Flies at the boss rather than at a target item, using pow5In so it speeds up
					// into the hit. The boss attack plays only after the flight ends.
					Vector2 endPos = boss.getOffset();
					// 飞行时间
					float duration = MathHelper.travelTime(startPos.x, startPos.y, endPos.x, endPos.y, 600);
					if (duration < 0.7f) {
						duration = 0.7f;
					} else if (duration > 1f) {
						duration = 1f;
					}
					ArcMoveAction moveAction = new ArcMoveAction(endPos.x - clickedEle.getWidth() / 2, endPos.y - clickedEle.getHeight() / 2, duration, 0.2f);
					moveAction.setInterpolation(Interpolation.pow5In);
					
					final RunnableAction invadeAction = Actions.run(new Runnable() {
						@Override
						public void run() {
							// Applied 0.3 s into the flight, before the image arrives.
							handleRemoval(pendingSync);
							board.boardHandler.onElementChanged(CollectableElement.this,finished);
						}
					});
					RunnableAction bossAttackAction = Actions.run(new Runnable() {
						@Override
						public void run() {
							boss.playAttack();
						}
					});

					SoundManager.playSound("sound.flytopbar");
					clickedEle.addAction(Actions.sequence(
							Actions.parallel(moveAction, Actions.sequence(Actions.delay(0.3f), invadeAction),
									Actions.sequence(Actions.scaleTo(3f, 3f, duration / 2, Interpolation.pow2In),
											Actions.scaleTo(1f, 1f, duration / 2, Interpolation.pow2In))),
							bossAttackAction, Actions.removeActor()));
				}else{
					handleRemoval(pendingSync);
					board.boardHandler.onElementChanged(CollectableElement.this,finished);
				}
			} else {
				// A boss with no life left falls back to normal collection.
				collectOrFly();
			}
		} else {
			collectOrFly();
		}

		
	}
	
	//Reclaim elements, turn into flight
	private void collectOrFly(){
		TargetItem targetItem = board.context.titleBar.getTargetItem(type.getCode());
		//targetItem stays set only when the element flies to it
		Image clickedEle = null;
		
		// Any move handler suppresses the flight by nulling targetItem. Frozen loses one level,
		// bad cover is cleared, and other handler types stay unchanged.
		if (moveHandler != null) {
			if (moveHandler instanceof FrozenMagic) {
				int round = ((FrozenMagic) moveHandler).getLevel();
				if (round == 1) {
					this.setMoveHandler(null);
					targetItem=null;
				} else {
					this.setMoveHandler(new FrozenMagic(--round));
					targetItem=null;
				}
				
			} else if (moveHandler instanceof BadCoverMagic) {
				this.setMoveHandler(null);
				targetItem=null;
			} else {
				targetItem=null;
			}
			
		} else {
			if(targetItem!=null){
				clickedEle = PassConditionItem.goalElementImage(type.code);
			}
		}
		
		// clickedEle is non-null here, because a target survives only when no handler was present.
		if(finished && targetItem!=null){
			//Issuing TargetItem Marker
			final TargetItem finalTarget=targetItem;
			
			clickedEle.setSize(this.cellWidth, this.cellHeight);
			Vector2 startPos = localToStageCoordinates(new Vector2());
			clickedEle.setPosition(startPos.x + 0, startPos.y + 0);
			ActorUtils.centerOrigin(clickedEle);
			getStage().addActor(clickedEle);
			Vector2 endPos = targetItem.getOffset();
			// 飞行时间
			float duration = MathHelper.travelTime(startPos.x, startPos.y, endPos.x, endPos.y, 600);
			if (duration < 0.7f) {
				duration = 0.7f;
			} else if (duration > 1f) {
				duration = 1f;
			}
			
			ArcMoveAction moveAction = new ArcMoveAction(endPos.x - clickedEle.getWidth() / 2, endPos.y - clickedEle.getHeight() / 2, duration,
					0.2f);
			moveAction.setInterpolation(Interpolation.exp5);
			
			final RunnableAction invadeAction = Actions.run(new Runnable() {
				@Override
				public void run() {
					handleRemoval(pendingSync);
					board.boardHandler.onElementChanged(CollectableElement.this,finished);
				}
			});
			final RunnableAction markAction = Actions.run(new Runnable() {
				@Override
				public void run() {
					finalTarget.markActive();
				}
			});
			SoundManager.playSound("sound.flytopbar");
			// Scales up to 2 and then down to 0.7, so it arrives smaller than in the boss flight.
			// The target item is marked once the whole flight ends.
			clickedEle.addAction(Actions.sequence(Actions.visible(false), Actions.delay(0), Actions.visible(true),
					Actions.parallel(moveAction, Actions.sequence(Actions.delay(0.3f), invadeAction),
							Actions.sequence(Actions.scaleTo(2f, 2f, duration / 2, Interpolation.pow2In),
									Actions.scaleTo(0.7f, 0.7f, duration / 2, Interpolation.pow2In))),
					markAction, Actions.removeActor()));
		}else{
			handleRemoval(pendingSync);
			board.boardHandler.onElementChanged(CollectableElement.this,finished);
		}
	}
	
	/**
	 * A full removal frees the element to the pool. Otherwise the current move handler, already
	 * peeled, becomes the remove handler: frozen level 2 leaves FrozenMagic level 1, and frozen
	 * level 1 leaves null.
	 */
	private void handleRemoval(boolean pendingSync){
		if(pendingSync){
			removeFromBoard();
		}else{
			this.setRemoveHandler(moveHandler);
		}
	}

	@Override
	public final void removeFromBoard() {
		super.removeFromBoard();
		ElementPoolManager.freeElement(this);
	}
	
	@Override
	public final void reset() {
		// Restores defaults: no actions, listeners or handlers; visible, unscaled, unrotated,
		// unselected and unlocked. finished, pendingSync and spawnTime are left as they are.
		clearActions();
		clearListeners();
		this.setVisible(true);
		this.setMoveHandler(null);
		this.setDropHandler(null);
		this.setRemoveHandler(null);
		this.setScale(1);
		this.setRotation(0);
		animState=0;
		selected=false;
		locked=false;
		actions.clear();
	}
}
