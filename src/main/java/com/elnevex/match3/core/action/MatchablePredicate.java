/*
 * Filter for pairing devourers with neighbours. It accepts a non-null, matchable element that is
 * not in excepts and that has no move handler, or a positive magic type and is not covered.
 */
package com.elnevex.match3.core.action;

import com.elnevex.match3.core.GameElement;

import java.util.List;

final class MatchablePredicate implements TileFilter {
    final DevourerCheckAction owner;

    MatchablePredicate(DevourerCheckAction owner) {
        this.owner = owner;
    }

    @Override
    public final boolean accept(GameElement e, List<GameElement> excepts) {
        return e != null
                && e.getType().checkMatch
                && (e.getMoveHandler() == null
                || (e.getMoveHandler().getMagicType().isPositive()
                && !owner.level.finder.isCovered(e)))
                && !excepts.contains(e);
    }
}
