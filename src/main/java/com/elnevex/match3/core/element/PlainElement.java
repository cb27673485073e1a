/*
 * A basic board element that reports itself as not movable, not able to fall and not swappable,
 * and otherwise keeps the inherited behaviour.
 */
package com.elnevex.match3.core.element;

import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.hud.BoardStage;

public final class PlainElement extends GameElement {
	
	public PlainElement () {
		super();
	}
	
	public PlainElement (int col, int row, ElementType type, BoardStage board) {
		super(col, row, type, board);
	}
	
	@Override
	public final GameElement copy() {
		PlainElement e = new PlainElement();
		e.col = col;
		e.row = row;
		e.type = type;
		e.moveHandler = moveHandler;
		return e;
	}
	
	@Override
	public final boolean isMovable () {
		return false;
	}
	
	@Override
	public final boolean canFall () {
		return false;
	}
	
	@Override
	public final boolean canSwap() {
		return false;
	}
	
}
