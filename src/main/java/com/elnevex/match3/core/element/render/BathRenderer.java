/*
 * Always draws the bath texture, whatever the element's own type is.
 */
package com.elnevex.match3.core.element.render;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.enums.ElementType;

public final class BathRenderer extends ElementRenderer {
	
	public BathRenderer (GameElement element) {
		super(element);
	}
	
	@Override
	protected final void drawElement (Batch batch, float parentAlpha) {
		drawTexture(batch, ElementType.bath.imageName);
	}
	
}
