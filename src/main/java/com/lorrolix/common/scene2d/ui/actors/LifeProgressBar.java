/*
 * A health bar that turns a count lost out of a fixed maximum into the remaining share that
 * ProgressBar draws.
 */
package com.lorrolix.common.scene2d.ui.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * 血条: full at first; each point of progress takes one of max off.
 */
public class LifeProgressBar extends ProgressBar {

	private final int max;

	public LifeProgressBar(int max, TextureRegion background, TextureRegion bar) {
		super(background, bar);
		this.max = max;
		super.setProgress(1f);
	}

	/** @param lost points lost out of max */
	@Override
	public void setProgress(float lost) {
		// E.g. max 10 and lost 3 give 0.7; losing more than max goes negative and the parent
		// clamps it to 0.
		super.setProgress((max - lost) / max);
	}
}
