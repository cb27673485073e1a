/*
 * An actor that draws a background region over its full bounds and a bar region over the left
 * share set by setProgress, both tinted by the actor's colour; progress starts at 0, so the bar
 * has no width until set.
 */
package com.lorrolix.common.scene2d.ui.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 进度条: the background over the whole size, the bar over the share given by the progress.
 */
public class ProgressBar extends Actor {

	private final TextureRegion background;
	private final TextureRegion bar;
	/** From 0 to 1. */
	private float progress;

	public ProgressBar(TextureRegion background, TextureRegion bar) {
		this.background = background;
		this.bar = bar;
	}

	/** @param progress from 0 (empty) to 1 (full); values outside are clamped */
	public void setProgress(float progress) {
		this.progress = MathUtils.clamp(progress, 0f, 1f);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		// Multiplying alpha by parentAlpha lets a fading parent fade the bar too.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(background, getX(), getY(), getWidth(), getHeight());
		// The bar region is scaled, not cropped, to width times progress; at 0.25 and width 200 it
		// covers 50 pixels from the left edge.
		batch.draw(bar, getX(), getY(), getWidth() * progress, getHeight());
	}
}
