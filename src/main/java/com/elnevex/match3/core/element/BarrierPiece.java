/*
 * A board element that can never be moved, dropped or swapped, drawn by its renderer from the
 * image of its type. When it is hidden, it plays the barrier crush sound, makes itself invisible
 * and shows an explosion label. Once its removal finishes, it takes itself off the board and then
 * tells the board handler.
 */
package com.elnevex.match3.core.element;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.hud.BoardStage;

public final class BarrierPiece extends GameElement {
	
	public BarrierPiece () {
		super();
	}
	
	public BarrierPiece (int col, int row, ElementType type, BoardStage board) {
		super(col, row, type, board);
	}
	
	@Override
	public final GameElement copy() {
		BarrierPiece e = new BarrierPiece();
		e.col = col;
		e.row = row;
		e.type = type;
		e.moveHandler = moveHandler;
		return e;
	}
	
	@Override
	public final void drawContent(Batch batch, float parentAlpha) {
		renderer.drawRegion(batch, type.imageName);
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
	
	@Override
	protected final void hideElement() {
		SoundManager.playSound("sound.typebarrier.crush");
		setVisible(false);
		// The label is chosen by the first character of the type code, so the code must be
		// non-empty or substring throws.
		showLabel("barrierExplode" + type.code.substring(0, 1));
	}
	
	@Override
	protected final void onRemoveFinished() {
		// The element leaves the board first, so the handler is notified only after it is gone.
		removeFromBoard();
		board.boardHandler.onElementRemoved(this);
	}
	
}
