/*
 * A base renderer that draws an element with a Spine skeleton instead of a texture. The
 * constructor builds the skeleton through createSkeleton, derives its data, animation state and
 * slots, and then calls init. On every draw, the animation is advanced by the frame delta, and the
 * element's position, scale, rotation and colour are copied onto the skeleton before it is
 * rendered.
 */
package com.elnevex.match3.core.element.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SlotData;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.elnevex.match3.core.GameElement;

public abstract class SpineRenderer extends ElementRenderer {
	
	public Skeleton skeleton;
	public Bone rootBone;
	public SkeletonData skeletonData;
	public Array<com.esotericsoftware.spine.Animation> animations;
	public AnimationStateData stateData;
	public AnimationState animationState;
	public Array<SlotData> slots;
	
	/**
	 * createSkeleton and init are called here, before any subclass field initialisers run, so
	 * overrides must not rely on the subclass's own instance fields.
	 */
	public SpineRenderer (GameElement element) {
		super(element);

		skeleton = createSkeleton();
		rootBone = skeleton.getRootBone();
		skeletonData = skeleton.getData();
		animations = skeletonData.getAnimations();
		stateData = new AnimationStateData(skeletonData);
		animationState = new AnimationState(stateData);
		slots = skeletonData.getSlots();
		init();
	}
	
	protected abstract Skeleton createSkeleton();
	
	/**
	 * Resetting to the setup pose keeps bones or slots keyed only by the previous animation from
	 * staying in their old positions. The returned track entry lets callers attach a completion
	 * listener.
	 */
	public final TrackEntry playAnimation(String name, boolean loop) {
		skeleton.setToSetupPose();
		return animationState.setAnimation(0, name, loop);
	}
	
	@Override
	protected final void drawElement(Batch batch, float parentAlpha) {
		// Advances by the Gdx frame delta, not the parentAlpha argument.
		animationState.update(Gdx.graphics.getDeltaTime());
		// The steps must run in this order: the state advances, the current pose is applied to the
		// skeleton, and then world transforms are recomputed for drawing.
		animationState.apply(skeleton);
		skeleton.updateWorldTransform();
		// The skeleton sits at the element's horizontal centre and bottom edge.
		skeleton.setX(element.getX() + element.getWidth() / 2);
		skeleton.setY(element.getY());
		rootBone.setScaleX(element.getScaleX());
		rootBone.setScaleY(element.getScaleY());
		rootBone.setRotation(element.getRotation());
		skeleton.setColor(element.getColor());
		// The cast requires a PolygonSpriteBatch and throws ClassCastException for any other
		// Batch.
		element.board.context.skeletonRenderer.draw((PolygonSpriteBatch)batch, skeleton);
	}
	
	/**
	 * By default no animation is started, so subclasses that want an initial pose override this.
	 */
	protected void init () {
		
	}
	
}
