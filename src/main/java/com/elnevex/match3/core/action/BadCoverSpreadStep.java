package com.elnevex.match3.core.action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.lorrolix.common.callback.ActionCallback;
import com.lorrolix.common.scene2d.ui.actors.Hamster;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.enums.MagicType;
import com.elnevex.match3.core.factory.MagicFactory;
import com.elnevex.match3.core.hud.BoardStage;

import java.util.List;
import java.util.Map;

public final class BadCoverSpreadStep extends BoardStep {
	public BadCoverSpreadStep(BoardStage context) {
		super(context);
	}

	/**
	 * Clears the magic on badElement, flies an animation from it to target, then gives target a
	 * badCover magic. The start is staggered by order * 0.1s, so the third pair starts at 0.3s.
	 */
	private void fireBadCover(int order, final GameElement badElement, final GameElement target, final Runnable onFinish){
		badElement.setMoveHandler(null);
		//玩將動畫
		final Hamster hamster =  new Hamster("magicBadCover",0.9f);
		hamster.setAnimation("doBad", true);
		Vector2 start =  badElement.localToStageCoordinates(new Vector2(badElement.getWidth() / 2, 0));
		// The offset uses badElement's width, not target's.
		Vector2 end = target.localToStageCoordinates(new Vector2(badElement.getWidth()/2,0));
		hamster.setPosition(start.x, start.y);
		RunnableAction run=Actions.run(new Runnable() {
			@Override
			public void run() {
			}
		});

		hamster.addAction(Actions.sequence(Actions.delay(order * 0.1f), run, Actions.moveBy(0, 300f, 0.3f, Interpolation.pow3Out), Actions.delay(0.3f), Actions.moveTo(end.x, end.y, 0.3f, Interpolation.pow3In),Actions.run(new Runnable() {
			@Override
			public void run() {
				hamster.remove();
				target.setMoveHandler(MagicFactory.createMagic(MagicType.badCover));
				if (onFinish != null) {
					onFinish.run();
				}
			}
		})));
		context.getStage().addActor(hamster);
	}

	@Override
	public final void execute(Map<String, Object> params, ActionCallback next) {
		List<GameElement> tempList = level.finder.getMagicElements(MagicType.badCover);
		if (tempList != null && tempList.size() > 0) {
			Map<GameElement, GameElement> map = pairAdjacentTiles(tempList, new TileFilter() {
				@Override
				public boolean accept(GameElement element, List<GameElement> excludeList) {
					// Accepts a neighbour that exists and can match, whose magic is none or
					// positive but not same, and that is not already chosen.
					return element != null && element.getType().checkMatch && (element.getMoveHandler() == null || (element.getMoveHandler().getMagicType().isPositive() && element.getMoveHandler().getMagicType() != MagicType.same)) && !excludeList.contains(element);
				}
			});

			if (map != null && map.size() > 0) {
				// The board is busy until the last animation finishes.
				level.idle = false;
				final Runnable onFinish = new Runnable() {
					@Override
					public void run() {
						level.idle = true;
						level.flowState = STATE_SEVEN;
						next.complete(params);
					}
				};

				// Every animation has the same length and a later start, so the last one fired
				// ends last. Only it gets onFinish to resume the flow.
				int order = 0;
				for (GameElement badElement : map.keySet()) {
					final GameElement target = map.get(badElement);
					order++;
					if (order == map.size()) {
						fireBadCover(order, badElement, target, onFinish);
					} else {
						fireBadCover(order, badElement, target, null);
					}
				}
			} else {
				// No bad cover has a valid neighbour, so nothing spreads.
				next.complete(params);
			}
		} else {
			next.complete(params);
		}


	}
}
