/*
 * Lets one devourer tile eat a neighbour each time this step runs. Devourers under an obstacle are
 * dropped. The rest are paired with adjacent tiles that MatchablePredicate accepts, and one paired
 * devourer is picked at random to devour. DevourerFinish then restores idle and resumes the chain.
 * With no free devourer or no pair, the callback completes at once.
 */
package com.elnevex.match3.core.action;

import com.badlogic.gdx.math.MathUtils;
import com.lorrolix.common.callback.ActionCallback;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.element.DevourerTile;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.hud.BoardStage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DevourerCheckAction extends BoardStep {

    public DevourerCheckAction(BoardStage stage) {
        super(stage);
    }

    @Override
    public final void execute(Map<String, Object> context, final ActionCallback callback) {
        List<GameElement> devourers = level.finder.getElementsOfType(ElementType.devourer);
        if (devourers != null && devourers.size() > 0) {
            // Removing through the iterator and not the list avoids a
            // ConcurrentModificationException while filtering.
            for (Iterator<GameElement> iter = devourers.iterator(); iter.hasNext(); ) {
                GameElement devourer = iter.next();
                if (level.getObstacle(devourer.col, devourer.row) != null) iter.remove();
            }
        }
        if (devourers != null && devourers.size() > 0) {
            Map<GameElement, GameElement> pairs = pairAdjacentTiles(devourers, new MatchablePredicate(this));
            if (pairs != null && pairs.size() > 0) {
                level.idle = false;
                List<GameElement> keys = new ArrayList<GameElement>(pairs.keySet());
                // MathUtils.random(int, int) includes both ends, so with three keys the index is
                // 0, 1 or 2. The cast needs every key to be a DevourerTile.
                DevourerTile tile = (DevourerTile) keys.get(MathUtils.random(0, keys.size() - 1));
                tile.devour(new DevourerFinish(this, callback, context));
            } else {
                callback.complete(context);
            }
        } else {
            callback.complete(context);
        }
    }
}
