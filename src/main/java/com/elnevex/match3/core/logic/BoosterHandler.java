/*
 * Carries out booster use on the board. onElementStateChanged plays a sound and a one-shot
 * animation for the chosen booster. It briefly gives the target element a line or grid magic
 * handler so the finder can gather the cells that handler reaches, then restores the old handler.
 * After 0.1 s it stores the gathered cells as freeCells, calls showHint on the board and reports
 * the use to the footer. onStateToggled handles only the add-moves booster: it sends one flying
 * effect per extra move from the button to the moves label and adds a move on each arrival.
 */
package com.elnevex.match3.core.logic;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.lorrolix.common.scene2d.effects.EffectActor;
import com.lorrolix.common.scene2d.effects.EffectSpec;
import com.lorrolix.common.scene2d.ui.actors.Hamster;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.MagicEffect;
import com.elnevex.match3.core.enums.BoosterType;
import com.elnevex.match3.core.enums.MagicType;
import com.elnevex.match3.core.factory.MagicFactory;
import com.elnevex.match3.core.hud.BoardStage;
import com.elnevex.match3.core.hud.BoosterButton;
import com.elnevex.match3.core.listener.ElementListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏道具处理器
 * <p>
 * 负责处理游戏中的道具使用，包括道具激活、动画效果、音效播放和游戏状态更新。
 * 实现了ElementListener接口。
 * </p>
 * 
 */
public final class BoosterHandler implements ElementListener {

	/**
	 * 游戏舞台上下文
	 * <p>
	 * 当前游戏的舞台界面实例，提供访问UI组件和游戏逻辑的方法。
	 * </p>
	 */
	public BoardStage context;
	
	/**
	 * 游戏棋盘对象
	 * <p>
	 * 存储当前游戏中的所有逻辑状态信息的棋盘数据对象。
	 * </p>
	 */
	public GameBoard board;
	
	/**
	 * 构造函数
	 * <p>
	 * 初始化HintHandler实例，获取上下文和棋盘数据。
	 * </p>
	 * 
	 * @param context 游戏舞台上下文
	 */
	public BoosterHandler(BoardStage context) {
		this.context = context;
		this.board = context.state;
	}

	/**
	 * 对游戏元素使用道具
	 * <p>
	 * 根据不同的道具类型执行相应的效果。
	 * </p>
	 * <p>
	 * 处理逻辑：
	 * <ul>
	 *   <li>根据道具类型播放对应的音效</li>
	 *   <li>创建相应的动画效果</li>
	 *   <li>临时修改游戏元素的移动处理器</li>
	 *   <li>触发游戏状态更新</li>
	 * </ul>
	 * </p>
	 * 
	 * @param e 游戏元素
	 * @param handler 道具按钮
	 */
	@Override
	public final void onElementStateChanged(GameElement e,final BoosterButton handler) {
		final List<GameElement> freeCells = new ArrayList<GameElement>();
		
		// The current move handler is saved so it can be restored. Booster types swap in a magic
		// handler only around the trigger call.
		final MagicEffect oldMT = e.getMoveHandler();

		// Animations are placed at the element's centre in stage coordinates. For a 100 by 100
		// element, that is its local point (50, 50) mapped to the stage.
		Vector2 worldCoord = e.localToStageCoordinates(new Vector2(e.getWidth()/2, e.getHeight()/2));
		
		if(handler.getType() == BoosterType.horizontal){
			//横向
			SoundManager.playSound("sound.magic.cross");
			e.setMoveHandler(MagicFactory.createMagic(MagicType.horizontal));
			
			Hamster hamster = new Hamster("boosterHorizontal");
			// The callback removes the animation actor once it fires, then delegates to the base
			// behavior.
			hamster.setAnimation("fire", false).setListener(new AnimationStateAdapter(){
				@Override
				public void complete(TrackEntry entry) {
					hamster.remove();
					super.complete(entry);
				}
			});
			// The horizontal animation uses a fixed x of 360 and follows the element's row. The
			// vertical one uses a fixed y of 640 and follows the column.
			hamster.setPosition(360, worldCoord.y, Align.center);
			context.getStage().addActor(hamster);
			
			// The element itself is listed first. addAttached then extends the list from the cells
			// while the temporary magic handler is in place, which is why the handler is restored
			// only after this call.
			freeCells.add(e);
			this.board.finder.addAttached(this.board.cells, e, freeCells);
		}else if(handler.getType() == BoosterType.vertical){
			//纵向
			SoundManager.playSound("sound.magic.cross");
			
			e.setMoveHandler(MagicFactory.createMagic(MagicType.vertical));

			Hamster hamster = new Hamster("boosterVertical");
			hamster.setAnimation("fire", false).setListener(new AnimationStateAdapter(){
				@Override
				public void complete(TrackEntry entry) {
					hamster.remove();
					super.complete(entry);
				}
				
			});
			hamster.setPosition(worldCoord.x, 640, Align.center);
			context.getStage().addActor(hamster);
			
			freeCells.add(e);
			this.board.finder.addAttached(this.board.cells, e, freeCells);
		}else if(handler.getType() == BoosterType.bomb){
			//bomb
			SoundManager.playSound("sound.magic.grid");
			
			e.setMoveHandler(MagicFactory.createMagic(MagicType.grid));
			
			Hamster hamster = new Hamster("boosterBomb");
			hamster.setAnimation("fire", false).setListener(new AnimationStateAdapter(){
				@Override
				public void complete(TrackEntry entry) {
					hamster.remove();
					super.complete(entry);
				}
				
			});
			// The bomb animation is centred on the element itself on both axes.
			hamster.setPosition(worldCoord.x, worldCoord.y, Align.center);
			context.getStage().addActor(hamster);
			
			freeCells.add(e);
			this.board.finder.addAttached(this.board.cells, e, freeCells);
		}else if(handler.getType() == BoosterType.removeOne){

			SoundManager.playSound("sound.booster.removeone");
			
			Hamster hamster = new Hamster("boosterRemoveOne");
			hamster.setAnimation("fire", false).setListener(new AnimationStateAdapter(){
				@Override
				public void complete(TrackEntry entry) {
					hamster.remove();
					super.complete(entry);
				}
				
			});
			// The removeOne animation is offset 50 right and 30 up from the element's centre.
			hamster.setPosition(worldCoord.x+50, worldCoord.y+30, Align.center);
			context.getStage().addActor(hamster);
			
			// removeOne only records the element. No magic handler is triggered for it.
			freeCells.add(e);
		}
		
		// The original handler is restored for every booster type, including those that never
		// replaced it.
		e.setMoveHandler(oldMT);
		// Only the four listed booster types fill freeCells. Any other type does nothing beyond
		// restoring the handler.
		if(freeCells.size() > 0){
			//trigger effect & check it state
			context.addAction(Actions.delay(0.1f,Actions.run(new Runnable(){
				@Override
				public void run() {
					// freeCells is assigned inside the delayed run, after the animations have
					// started, so the board sees the list only after 0.1 s.
					board.freeCells = freeCells;
					context.showHint();
					
					context.context.footer.useBooster(handler.getType());
				}}))
			);
		}
	}

	/**
	 * 处理道具状态切换
	 * <p>
	 * 处理道具的切换状态，用于增加步数道具的效果播放。
	 * </p>
	 * <p>
	 * 处理逻辑：
	 * <ul>
	 *   <li>根据道具索引确定效果数量</li>
	 *   <li>创建特效并设置位置动画</li>
	 *   <li>播放音效和动画效果</li>
	 *   <li>更新游戏状态</li>
	 * </ul>
	 * </p>
	 * 
	 * @param handler 道具按钮
	 * @param isSelected 是否选中
	 */
	@Override
	public final void onStateToggled(final BoosterButton handler,boolean isSelected){
		if(handler.getType() == BoosterType.addMoves){
			// A positive extraMoves (a supply offer) sets the number of extra moves once; otherwise the
			// count defaults to 5.
			int count = handler.getExtraMoves()>0?handler.getExtraMoves():5;
			// extraMoves is cleared right after it is read, so an offer count applies only once
			// and a later toggle falls back to 5.
			handler.setExtraMoves(0);
			final Actor targetActor = context.context.titleBar.getNumLabel();
			for(int i=0;i<count;i++){
				final int index = i;
				
				// Start and end points are read now, when the actions are built. Every effect
				// therefore flies between the same two points, even if the button or label moves
				// during the 0.4 s steps.
				Vector2 sp = handler.localToStageCoordinates(new Vector2());
				
				final EffectActor ea = new EffectActor(new EffectSpec("bigTail"));
				// The start is offset 60 right and 60 up from the button's bottom-left corner. The
				// end is offset 20 right and 30 up from the label's corner.
				ea.setPosition(sp.x+60, sp.y+60);
				
				Vector2 ep = targetActor.localToStageCoordinates(new Vector2());
				// Effect i waits i*0.4 s and then flies for 0.4 s, so each one lands as the next
				// sets off. With 5 moves, the last one lands at 4*0.4+0.4 = 2.0 s.
				ea.addAction(Actions.sequence(
						Actions.delay(i*0.4f),
						Actions.run(new Runnable(){
							@Override
							public void run() {
								SoundManager.playSound("sound.step.to.line");
							}
						}),
						Actions.moveTo(ep.x+20, ep.y+30,.4f,Interpolation.pow2In),
						Actions.run(new Runnable(){
							@Override
							public void run() {
								// Every arriving effect adds one move.
								context.addOneMove();
								// play and remove run back to back, so the effect leaves the stage
								// in the same step in which it is told to play.
								ea.play();
								ea.remove();
								
								// Only the last effect consumes the booster and reports its use,
								// and only when isSelected is true.
								if(index == count-1 && isSelected){
									handler.consume();
									context.context.footer.clearSelection();
								}
							}
						}))
				);
				// Effects are added to the stage last, so they sit on top of the actors already on
				// it.
				context.context.stage.addActor(ea);
			}
		}
	}

}
