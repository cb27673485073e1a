/*
 * Draws one board cell of a water layer. Its size and position come from its column and row in
 * cell units. The image is chosen once, at construction, through updateWaterTextures. draw then
 * paints that region over the actor's bounds, or paints nothing.
 */
package com.elnevex.match3.core.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorrolix.common.utils.ActorUtils;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.hud.BoardStage;

/**
 * One cell of the water layer of a guide-waters level: empty, or holding water.
 */
public class WaterTile extends Actor {
	public int col;
	public int row;
	boolean empty;
	BoardStage context;
	TextureRegion region;

	public WaterTile(int col, int row, boolean empty, BoardStage context) {
		this.col = col;
		this.row = row;
		this.empty = empty;
		this.context = context;
		// Bounds follow the grid position: column 3, row 2 gives x = 3*cellWidth and y =
		// 2*cellHeight, so row 0 sits at y = 0.
		setBounds(col * GameElement.cellWidth, row * GameElement.cellHeight, GameElement.cellWidth, GameElement.cellHeight);
		updateWaterTextures();
	}

	public boolean isEmpty() {
		return empty;
	}

	/** Water cells show the water image; empty ones draw nothing. */
	public void updateWaterTextures() {
		region = empty ? null : ActorUtils.getRegion("elements/water");
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (region != null) {
			batch.draw(region, getX(), getY(), getWidth(), getHeight());
		}
	}
}
