/*
 * A fixed board element that cannot move, fall or be swapped and reports itself as not stable. It
 * has the same overrides as PassiveTile and keeps GameElement's renderer and removal behaviour.
 */
package com.elnevex.match3.core.element;

import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.hud.BoardStage;

public final class PlainTile extends GameElement {
    public PlainTile() {
    }

    public PlainTile(int col, int row, ElementType type, BoardStage context) {
        super(col, row, type, context);
    }

    @Override
    public GameElement copy() {
        // The copy sets only column, row and type; other fields come from the no-arg constructor.
        PlainTile e = new PlainTile();
        e.col = col;
        e.row = row;
        e.type = type;
        return e;
    }

    @Override
    public boolean isMovable() {
        return false;
    }

    @Override
    public boolean canFall() {
        return false;
    }

    @Override
    public boolean canSwap() {
        return false;
    }

    @Override
    public boolean isStable() {
        return false;
    }
}
