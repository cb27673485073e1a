package com.elnevex.match3.core.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorrolix.common.utils.ActorUtils;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.enums.MapType;
import com.elnevex.match3.core.hud.BoardStage;

/**
 * One cell of a hidden map of a find-maps level. Cells with the same tag form one map; the first
 * of them draws the map image over the whole map.
 */
public class MapCell extends Actor {
	public int col;
	public int row;
	public String tag;
	MapType mapType;
	BoardStage context;
	TextureRegion region;

	public MapCell(int col, int row, MapType mapType, BoardStage context) {
		this.col = col;
		this.row = row;
		this.mapType = mapType;
		this.context = context;
		setBounds(col * GameElement.cellWidth, row * GameElement.cellHeight, GameElement.cellWidth, GameElement.cellHeight);
	}

	public MapType getMapType() {
		return mapType;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/** Makes this cell draw the map image at the given size. */
	public void refreshImage(float width, float height) {
		if (mapType != null) {
			region = ActorUtils.getRegion(mapType.getImageName());
		}
		setSize(width, height);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (region != null) {
			batch.draw(region, getX(), getY(), getWidth(), getHeight());
		}
	}
}
