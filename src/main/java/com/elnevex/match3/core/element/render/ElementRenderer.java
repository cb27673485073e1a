/*
 * The base drawing helper for a board element. Each helper places a texture region in a cell-sized
 * box centred on the element's centre. drawOverlays is the entry point: it stacks the lock
 * highlight, the element itself, the animated water and the selection cover, in that order.
 * Subclasses change only drawElement, and all of them draw through drawRegion, drawRegionScaled or
 * drawTexture.
 */
package com.elnevex.match3.core.element.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.AnimationManager;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.enums.PassConditionType;

public class ElementRenderer {
	
	public GameElement element;
	/**
	 * This time counter drives the water frames. It advances only on frames where water is drawn.
	 */
	public float stateTime;
	
	/**
	 * Loaded lazily on the first water draw and then reused for the life of the renderer.
	 */
	Animation<TextureRegion> waterAnimation;
	
	public ElementRenderer (GameElement element) {
		this.element = element;
		this.stateTime = 0f;
	}
	
	/**
	 * By default this draws the image of the element's type, using the element's origin, scale and
	 * rotation.
	 */
	protected void drawElement(Batch batch, float parentAlpha) {
		drawTexture(batch, element.type.imageName);
	}
	
	/**
	 * The box's lower-left corner is the centre minus half a cell. For example, with a centre x of
	 * 100 and a cellWidth of 80, the box starts at 60. No scale or rotation is applied.
	 */
	public final void drawRegion (Batch batch, String regionName) {
		batch.draw(ActorUtils.getRegion(regionName), element.getX(Align.center) - GameElement.cellWidth / 2.0F, element.getY(Align.center) - GameElement.cellHeight / 2.0F, GameElement.cellWidth, GameElement.cellHeight);
	}
	
	// type 1 scales horizontally, 2 vertically, 3 uses the value as rotation
	public final void drawRegionScaled(Batch batch, String regionName, float scale, int type) {
		// The origin is half a cell, so scaling and rotation pivot on the middle of the cell. A
		// type other than 1, 2 or 3 draws nothing.
		if (type == 1) {
			batch.draw(ActorUtils.getRegion(regionName), 
					element.getX(Align.center) - GameElement.cellWidth / 2.0F, 
					element.getY(Align.center) - GameElement.cellHeight / 2.0F, 
					GameElement.cellWidth / 2.0F, 
					GameElement.cellHeight / 2.0F,
					GameElement.cellWidth,
					GameElement.cellHeight, 
					scale, 
					element.getScaleY(), 
					element.getRotation());
		} else if (type == 2) {
			batch.draw(ActorUtils.getRegion(regionName), 
					element.getX(Align.center) - GameElement.cellWidth / 2.0F, 
					element.getY(Align.center) - GameElement.cellHeight / 2.0F, 
					GameElement.cellWidth / 2.0F, 
					GameElement.cellHeight / 2.0F,
					GameElement.cellWidth,
					GameElement.cellHeight, 
					element.getScaleX(), 
					scale, 
					element.getRotation());
		} else if (type == 3) {
			batch.draw(ActorUtils.getRegion(regionName), 
					element.getX(Align.center) - GameElement.cellWidth / 2.0F, 
					element.getY(Align.center) - GameElement.cellHeight / 2.0F, 
					GameElement.cellWidth / 2.0F, 
					GameElement.cellHeight / 2.0F,
					GameElement.cellWidth,
					GameElement.cellHeight, 
					element.getScaleX(), 
					element.getScaleY(), 
					scale);
		}
	}
	
	public final void drawOverlays (Batch batch, float parentAlpha) {
		if(element.locked) {
			// Drawn before the element so that the lock highlight sits underneath it.
			drawRegion(batch, "game/tileSelect");
		}
		drawElement(batch, parentAlpha);
		// Water shows only on guideWaters levels, when animState is not 2 and the cell's water
		// overlay holds water.
		if(element.animState != 2 && element.board.state.passCondition.getPassConditionType() == PassConditionType.guideWaters) {
			if(element.board.state.getOverlay(element.col, element.row) != null && !element.board.state.getOverlay(element.col, element.row).isEmpty()) {
				if(waterAnimation == null) {
					waterAnimation = AnimationManager.getAnimation("water");
				}
				// The delta is taken from Gdx, and the animation loops, so the frame wraps around
				// once stateTime passes the animation's length.
				stateTime += Gdx.graphics.getDeltaTime();
				batch.draw(waterAnimation.getKeyFrame(stateTime, true), element.getX(Align.center) - GameElement.cellWidth / 2.0F, element.getY(Align.center) - GameElement.cellHeight / 2.0F, GameElement.cellWidth, GameElement.cellHeight);
			}
		}
		if (element.selected) {
			// The selection cover is drawn last, so it sits above both the element and the water.
			drawRegion(batch, "game/stateCover");
		}
	}
	
	/**
	 * Unlike drawRegion, this uses the element's own origin, scale and rotation, so the element's
	 * actions show up in the drawn texture.
	 */
	public final void drawTexture(Batch batch, String imageName) {
		batch.draw(ActorUtils.getRegion(imageName), 
				element.getX(Align.center) - GameElement.cellWidth/2.0F, 
				element.getY(Align.center) - GameElement.cellHeight/2.0F, 
				element.getOriginX(),
				element.getOriginY(),
				GameElement.cellWidth,
				GameElement.cellHeight, 
				element.getScaleX(), 
				element.getScaleY(), 
				element.getRotation());
	}
	
}
