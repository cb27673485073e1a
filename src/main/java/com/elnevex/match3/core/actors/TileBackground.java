package com.elnevex.match3.core.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorrolix.common.utils.ActorUtils;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.hud.BoardStage;

/**
 * The background of one board cell. A hollow cell (blank or dropable blank) draws nothing. The
 * connected flags say on which sides the neighbour is off the board or hollow, where the border
 * layer puts its edges: Down and the Up diagonals look at row + 1, Up and the Down diagonals at
 * row - 1.
 */
public class TileBackground extends Actor {
	public int col;
	public int row;
	public boolean hollow;
	public boolean connectedUp, connectedDown, connectedLeft, connectedRight;
	public boolean connectedLeftUp, connectedRightUp, connectedLeftDown, connectedRightDown;
	String[][] codes;
	TextureRegion region = ActorUtils.getRegion("game/tileBg");

	public TileBackground(int col, int row, boolean hollow, BoardStage game) {
		this.col = col;
		this.row = row;
		this.hollow = hollow;
		this.codes = game.state.levelData.getElementsData();
		setBounds(col * GameElement.cellWidth, row * GameElement.cellHeight, GameElement.cellWidth, GameElement.cellHeight);
		connectedDown = isHollow(col, row + 1);
		connectedUp = isHollow(col, row - 1);
		connectedLeft = isHollow(col - 1, row);
		connectedRight = isHollow(col + 1, row);
		connectedLeftUp = isHollow(col - 1, row + 1);
		connectedRightUp = isHollow(col + 1, row + 1);
		connectedLeftDown = isHollow(col - 1, row - 1);
		connectedRightDown = isHollow(col + 1, row - 1);
	}

	private boolean isHollow(int c, int r) {
		if (r < 0 || r >= codes.length || c < 0 || c >= codes[r].length) {
			return true;
		}
		return ElementType.blank.code.equals(codes[r][c]) || ElementType.dropableBlank.code.equals(codes[r][c]);
	}

	/** Falling elements pass every cell but a blank one; a dropable blank lets them through. */
	public boolean isPassable() {
		return !ElementType.blank.code.equals(codes[row][col]);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (!hollow) {
			batch.draw(region, getX(), getY(), getWidth(), getHeight());
		}
	}
}
