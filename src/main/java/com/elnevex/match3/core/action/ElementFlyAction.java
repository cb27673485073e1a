/*
 * Sends each queued actor flying in an arc to a random board element, which on arrival becomes a
 * horizontal or vertical magic element. A first pass measures each flight and keeps the element
 * with the longest one. A second pass starts the flights, and each one gives FlyArrival that
 * element, so only the last arrival completes the callback and restores idle. With nothing queued
 * or no targets, the callback completes at once.
 */
package com.elnevex.match3.core.action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.callback.ActionCallback;
import com.lorrolix.common.scene2d.actions.ArcMoveAction;
import com.lorrolix.common.utils.MathHelper;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.enums.MagicType;
import com.elnevex.match3.core.hud.BoardStage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ElementFlyAction extends BoardStep {

    public ElementFlyAction(BoardStage stage) {
        super(stage);
    }
    
    @Override
    public final void execute(Map<String, Object> context, final ActionCallback callback) {
        if (level.actors.size() > 0) {
            // The batch is copied and then cleared, so actors added to level.actors later wait for
            // the next run.
            List<Actor> queue = new ArrayList<Actor>(level.actors);
            level.actors.clear();
            // One target is requested per actor, and actor i always pairs with target i.
            List<GameElement> targets = level.finder.getRandomElements(queue.size());
            // Actors beyond the targets found have nowhere to fly and leave the stage.
            for (int i = targets.size(); i < queue.size(); i++) queue.get(i).remove();
            // Durations and end points are kept by index, so the second pass reuses them without
            // recomputing.
            float[] times = new float[targets.size()];
            Vector2[] dest = new Vector2[targets.size()];
            GameElement last = null;
            if (targets != null && targets.size() > 0) {
                float maxTime = 0;
                last = targets.get(0);
                // the target with the longest flight finishes the step
                for (int i = 0; i < targets.size() && i < queue.size(); i++) {
                    GameElement e = targets.get(i);
                    Actor sourceActor = queue.get(i);
                    Vector2 startPoint = sourceActor.localToStageCoordinates(new Vector2());
                    Vector2 endPoint = e.localToStageCoordinates(new Vector2());
                    float duration = MathHelper.travelTime(startPoint.x, startPoint.y, endPoint.x, endPoint.y, 3000f);
                    times[i] = duration;
                    dest[i] = endPoint;
                    // The strict comparison keeps the first of equal durations, so with times 0.2,
                    // 0.5 and 0.5 the second element becomes last.
                    if (duration > maxTime) {
                        maxTime = duration;
                        last = e;
                    }
                }
                // The board is marked busy only once flights are sure to start, and FlyArrival for
                // the last element sets it idle again.
                level.idle = false;
                GameElement e;
                Actor sourceActor;
                MagicType type;
                for (int i = 0; i < targets.size(); i++) {
                    e = targets.get(i);
                    sourceActor = queue.get(i);
                    // The direction is a separate coin flip for each target.
                    type = MathUtils.random(0, 1) == 0 ? MagicType.horizontal : MagicType.vertical;
                    ArcMoveAction moveAction = new ArcMoveAction(dest[i].x, dest[i].y, times[i], 0.75f);
                    // pow3In makes each flight start slowly and speed up as it nears its element.
                    moveAction.setInterpolation(Interpolation.pow3In);
                    // Order matters: the arrival effect runs before the flying actor is removed
                    // from the stage.
                    sourceActor.addAction(Actions.sequence(moveAction,
                            Actions.run(new FlyArrival(ElementFlyAction.this, e, type, last, callback, context)),
                            Actions.removeActor()));
                }
            } else {
                callback.complete(context);
            }
        } else {
            callback.complete(context);
        }
    }
}
