/*
 * Wraps a Spine skeleton and its animation state as a scene2d actor, with every animation on track
 * 0. act advances the state and poses the skeleton; draw does that itself when the parent skipped
 * act, then moves the skeleton to the actor's position, applies tint and parent alpha, and renders
 * with one renderer shared by every instance.
 */
package com.lorrolix.common.scene2d.ui.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.lorrolix.common.utils.SkeletonConfig;
import com.lorrolix.common.utils.SpineUtils;

/**
 * Spine骨骼动画演员: one skeleton, by name, playing on track 0. The skeleton's origin sits at the
 * actor's position.
 */
public class Hamster extends Actor {

	/**
	 * Static, so one renderer serves every instance; draws run one at a time on the render thread.
	 */
	private static final SkeletonRenderer<Batch> renderer = new SkeletonRenderer<Batch>();

	private final Skeleton skeleton;
	private final AnimationState state;
	/** Set by act; a parent that draws this actor without acting it leaves it false. */
	private boolean acted;

	public Hamster(String name) {
		this(name, 1f);
	}

	public Hamster(String name, float scale) {
		skeleton = SpineUtils.createSkeleton(new SkeletonConfig(name, scale));
		// A fresh AnimationStateData has no mix times, so switching animations cuts without
		// blending.
		state = new AnimationState(new AnimationStateData(skeleton.getData()));
	}

	public void setSkin(String skin) {
		skeleton.setSkin(skin);
	}

	/** Plays the animation at once, replacing the current one. */
	public TrackEntry setAnimation(String name, boolean loop) {
		// The returned entry lets callers add a listener or change timing for this play.
		return state.setAnimation(0, name, loop);
	}

	/**
	 * Queues the animation after the current one; with a delay above 0 it starts that many seconds
	 * after the current one began.
	 */
	public TrackEntry addAnimation(String name, boolean loop, float delay) {
		return state.addAnimation(0, name, loop, delay);
	}

	/** Name of the animation playing, or null. */
	public String getCurrentAnimation() {
		TrackEntry entry = state.getCurrent(0);
		// Null when nothing plays, e.g. before any setAnimation or after clearTracks.
		return entry == null ? null : entry.getAnimation().getName();
	}

	public void clearTracks() {
		state.clearTracks();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		advance(delta);
		// Set after advancing, so a draw in the same frame doesn't advance a second time.
		acted = true;
	}

	private void advance(float delta) {
		state.update(delta);
		// apply poses the bones; world transforms are computed in draw, after the position is set.
		state.apply(skeleton);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (!acted) {
			advance(Gdx.graphics.getDeltaTime());
		}
		acted = false;
		// Only the position is copied; the actor's scale, rotation and size don't reach the
		// skeleton.
		skeleton.setPosition(getX(), getY());
		skeleton.updateWorldTransform();
		skeleton.getColor().set(getColor());
		// E.g. actor alpha 0.8 inside a parent at 0.5 draws at 0.4.
		skeleton.getColor().a *= parentAlpha;
		renderer.draw(batch, skeleton);
	}
}
