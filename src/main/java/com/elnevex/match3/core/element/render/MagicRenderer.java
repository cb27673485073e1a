/*
 * Draws a magic element. What it draws depends on whether the element has a move handler, on the
 * handler's magic type and on animState. A pulse scale, updated on every draw, stretches the
 * line-effect regions. Two Hamster actors are created lazily and reused: a bad-cover one and a
 * "super" highlight drawn over everything else when animState is 3.
 */
package com.elnevex.match3.core.element.render;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.scene2d.ui.actors.Hamster;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.enums.MagicType;
import com.elnevex.match3.core.magic.FrozenMagic;

public final class MagicRenderer extends ElementRenderer {
	
	Hamster badCoverActor;
	Hamster superActor;
	// magic image render scale
	float scale = 1f;
	/**
	 * True while the pulse scale is growing and false while it is shrinking.
	 */
	boolean scaleStatus = false;
	
	public MagicRenderer (GameElement element) {
		super(element);
	}
	
	@Override
	protected final void drawElement(Batch batch, float parentAlpha) {
		// On each drawn frame the scale grows by 0.015 until it goes above 1.8, then shrinks by
		// 0.010 until it drops below 1. The pulse is counted in frames, not time, so its speed
		// follows the frame rate.
		if (scaleStatus) {
			scale += 0.015;
			if (scale > 1.8) scaleStatus = false;
		} else {
			scale -= 0.010;
			if (scale < 1) scaleStatus = true;
		}
		// With no handler, animState 2 draws the "2" image variant, animState 4 draws nothing, and
		// any other state draws the plain type image.
		if(element.moveHandler == null) {
			if (element.animState == 2) {
				drawTexture(batch, element.type.getImageName() + "2");
			} else if (element.animState != 4) {
				super.drawElement(batch, parentAlpha);
			}
		} else if (element.moveHandler.getMagicType() == MagicType.horizontal) {
			drawRegionScaled(batch, "anims/horizontalSpec", scale, 1);
			drawTexture(batch, element.type.getImageName() + "2");
		} else if (element.moveHandler.getMagicType() == MagicType.vertical) {
			drawRegionScaled(batch, "anims/verticalSpec", scale, 2);
			drawTexture(batch, element.type.getImageName() + "2");
		} else if (element.moveHandler.getMagicType() == MagicType.cross) {
			// Cross magic draws both stretched regions, horizontal first, and then the element on
			// top.
			drawRegionScaled(batch, "anims/horizontalSpec", scale, 1);
			drawRegionScaled(batch, "anims/verticalSpec", scale, 2);
			drawTexture(batch, element.type.getImageName() + "2");
		} else if (element.moveHandler.getMagicType() == MagicType.badCover) {
			drawTexture(batch, element.type.getImageName());
			if (badCoverActor == null) {
				badCoverActor = new Hamster("magicBadCover", 1f);
				badCoverActor.setAnimation("idle", true);
			}
			// The actor is placed at the element's horizontal centre and bottom edge, not its
			// vertical centre.
			badCoverActor.setPosition(element.getX(Align.center), element.getY());
			badCoverActor.draw(batch, parentAlpha);
		} else if (element.moveHandler instanceof FrozenMagic) {
			drawTexture(batch, element.type.getImageName());
			// Level 2 gets its own frost image. Every other level uses the default frozen overlay.
			if(((FrozenMagic)element.moveHandler).getLevel() == 2) {
				drawTexture(batch, "elements/magicFrozen2");
			} else {
				drawTexture(batch, "elements/magicFrozen");
			}
		} else {
			// grid magic draws its element as the line magics do, show magic as the others do
			drawTexture(batch, element.type.getImageName() + (element.moveHandler.getMagicType().isPositive() ? "2" : ""));
		}
		// This runs after every branch above, so the super effect draws on top of whatever was
		// drawn for the element.
		if (element.animState == 3) {
			if (superActor == null) {
				superActor = new Hamster("magicSuper", 1f);
				superActor.setAnimation("animation", true);
			}
			superActor.setPosition(element.getX(Align.center), element.getY(Align.center));
			superActor.draw(batch, parentAlpha);
		}
	}
	
}
