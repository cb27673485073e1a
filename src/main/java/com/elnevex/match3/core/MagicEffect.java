package com.elnevex.match3.core;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elnevex.match3.core.enums.MagicType;
import com.elnevex.match3.core.hud.BoardStage;

import java.util.List;
import java.util.Map;

/**
 * Processes effects which appear in a result of match.
 * <p>
 * 在匹配结果中出现的效果进行处理
 */
public abstract class MagicEffect {
	//定义效果
	protected GameElement owner;
	protected BoardStage context;
	protected GameBoard board;

	protected MagicEffect() {}

	/**
	 * Gets a type this algorithm was designed for.
	 *
	 * @return instance of {@link MagicType}
	 */
	abstract public MagicType getMagicType();

	/**
	 * <p>
	 * Attaches algorithm to special element of the board.
	 * </p>
	 *
	 * @param owner special element to attach to
	 */
	public final void attach(GameElement owner) {
		// Must run before scheduleEffects or showActors, which both use owner and context. context
		// is the owner's BoardStage, and board is that stage's state.
		this.owner = owner;
		this.context = owner.board;
		this.board = owner.board.state;
	}

	public final void scheduleEffects(final Map<String, ?> context) {
		// showActors runs after the owner's delay. The second step does nothing, but it keeps the
		// sequence alive for the remove delay on top of that.
		owner.addAction(Actions.sequence(
				Actions.delay(owner.getDelay(), Actions.run(new Runnable() {
					@Override
					public void run() {
						showActors();
					}
				})),
				Actions.delay(owner.getRemoveDelay(), Actions.run(new Runnable() {
					@Override
					public void run() {
						// nothing to do once the remove delay has elapsed
					}
				}))
		));
	}

	/**
	 * Gets the points of the board which will be affected by this magic effect.
	 * <p>
	 * 获取所有将会产生效果的基本元素
	 */
	public List<GridPoint2> getPoints() {
		// Returning null means no points; addAttached treats this like an empty list.
		return null;
	}

	/**
	 * Creates a list of actors which will be involved into magic effect scene.
	 *
	 * @return a list of actors
	 */
	protected List<? extends Actor> createActors() {
		return null;
	}

	/**
	 * Called by {@link #showActors()} before the actors are created.
	 */
	protected void onBeforeShow() {
		// do nothing
	}

	/**
	 * Builds up actors which makes part of a scene for this magic effect
	 * and attaches them to the stage of the board.
	 * <p>
	 * 构建actors舞台，附加到板块actor的层次结构，并应用相应的行为。
	 */
	protected void showActors() {
		// onBeforeShow always runs before createActors. A null list adds no actors to the stage.
		onBeforeShow();

		List<? extends Actor> actors = createActors();

		if (actors != null) {
			for (Actor actor : actors) {
				context.getStage().addActor(actor);
			}
		}
	}
}
