package com.elnevex.match3.core.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.utils.ActorUtils;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.hud.BoardStage;

import java.util.Map;

/**
 * Fog over one board cell. The element under it cannot be chained or picked until a neighbouring
 * clear or a magic drives the fog away.
 */
public class FogTile extends Actor {
	public int col;
	public int row;
	/** Sequence index of the clear that hit this fog; it delays the fade the same way. */
	public int order;
	BoardStage context;
	TextureRegion region = ActorUtils.getRegion("elements/fog");

	public FogTile(int col, int row, BoardStage context) {
		this.col = col;
		this.row = row;
		this.context = context;
		setBounds(col * GameElement.cellWidth, row * GameElement.cellHeight, GameElement.cellWidth, GameElement.cellHeight);
	}

	/**
	 * The cell is uncovered at once; the fog fades out after order * 0.06 s and leaves the layer.
	 */
	public void animateAway(Map<String, ?> params) {
		context.state.obstacles[row][col] = null;
		addAction(Actions.sequence(Actions.delay(order * 0.06f), Actions.fadeOut(0.3f), Actions.removeActor()));
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		batch.draw(region, getX(), getY(), getWidth(), getHeight());
	}
}
