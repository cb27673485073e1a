/*
 * Plays a frame animation from an array of regions, advancing its clock in act, or in draw when
 * the parent skips act. A non-looping run finishes once, calls its listener, then leaves its
 * parent; draw renders the frame for the current time with the actor's transform and tint.
 */
package com.lorrolix.common.scene2d.ui.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 序列帧动画演员. Sized to its first frame. A non-looping one runs its completion listener and
 * leaves its parent when the last frame is over.
 */
public class AnimationActor extends Actor {

	private final Animation<TextureRegion> animation;
	private float stateTime;
	private Runnable completionListener;
	private boolean completed;
	/** Set by act; a parent that draws this actor without acting it leaves it false. */
	private boolean acted;

	public AnimationActor(TextureRegion[] regions, float frameDuration, boolean loop) {
		animation = new Animation<TextureRegion>(frameDuration, regions);
		animation.setPlayMode(loop ? Animation.PlayMode.LOOP : Animation.PlayMode.NORMAL);
		// regions needs at least one frame; the first sets the size, whatever the others measure.
		setSize(regions[0].getRegionWidth(), regions[0].getRegionHeight());
	}

	/** Length of one run through the frames, in seconds. */
	public float getDuration() {
		// E.g. 8 frames at 0.1 s give 0.8 s.
		return animation.getAnimationDuration();
	}

	public void setCompletionListener(Runnable completionListener) {
		this.completionListener = completionListener;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		advance(delta);
		// Set after advancing, so a draw in the same frame doesn't advance the clock again.
		acted = true;
	}

	private void advance(float delta) {
		stateTime += delta;
		// completed keeps the listener to one call, since stateTime keeps growing past the end.
		if (!completed && animation.getPlayMode() == Animation.PlayMode.NORMAL
				&& animation.isAnimationFinished(stateTime)) {
			completed = true;
			if (completionListener != null) {
				// The listener runs before remove, while the actor still has its parent.
				completionListener.run();
			}
			remove();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (!acted) {
			// Uses the frame's delta in place of act's, so time still moves for a parent that only
			// draws.
			advance(Gdx.graphics.getDeltaTime());
		}
		// Cleared on every draw, so the next frame decides afresh whether act ran.
		acted = false;
		Color color = getColor();
		// Tint and parent fade multiply into the batch colour, which the batch keeps after this
		// draw.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(animation.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(),
				getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
	}
}
