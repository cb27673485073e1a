/*
 * Draws a barrier element with a texture chosen by how many hits it has left.
 */
package com.elnevex.match3.core.element.render;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.element.BarrierElement;
import com.elnevex.match3.core.enums.ElementType;

public final class BarrierRenderer extends ElementRenderer {
	
	/**
	 * It is set by casting the element in the constructor, which throws ClassCastException if the
	 * element is not a BarrierElement.
	 */
	public BarrierElement barrier;
	
	public BarrierRenderer (GameElement element) {
		super(element);
		this.barrier = (BarrierElement) element;
	}

	@Override
	protected final void drawElement (Batch batch, float parentAlpha) {
		// Counts 4, 3, 2 and 1 map to barrierFour, barrierThree, barrierTwo and barrier. Any other
		// count, such as 0 or 5, draws nothing.
		if(barrier.remainingHits == 4) {
			drawTexture(batch, ElementType.barrierFour.imageName);
		} else if(barrier.remainingHits == 3) {
			drawTexture(batch, ElementType.barrierThree.imageName);
		} else if(barrier.remainingHits == 2) {
			drawTexture(batch, ElementType.barrierTwo.imageName);
		} else if(barrier.remainingHits == 1) {
			drawTexture(batch, ElementType.barrier.imageName);
		}
	}
	
}
