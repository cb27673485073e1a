package com.elnevex.match3.core.element.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.ae;
import com.esotericsoftware.spine.af;
import com.esotericsoftware.spine.ak;
import com.esotericsoftware.spine.r;
import com.esotericsoftware.spine.u_2;
import com.esotericsoftware.spine.v;
import com.esotericsoftware.spine.x;
import com.elnevex.match3.core.GameElement;

public abstract class SpineRenderer extends ElementRenderer {
	
	public ae skeleton;
	public x rootBone;
	public af skeletonData;
	public Array<com.esotericsoftware.spine.a> animations;
	public v stateData;
	public r animationState;
	public Array<ak> slots;
	
	/**
	 * createSkeleton runs from this constructor before subclass fields are set, so overrides must
	 * not read their own fields. init runs last, once animationState exists, so it may play
	 * animations.
	 */
	public SpineRenderer (GameElement element) {
		super(element);

		skeleton = createSkeleton();
		rootBone = skeleton.e();
		skeletonData = skeleton.c();
		animations = skeletonData.b();
		stateData = new v(skeletonData);
		animationState = new r(stateData);
		slots = skeletonData.a();
		init();
	}
	
	protected abstract ae createSkeleton();
	
	public final u_2 playAnimation(String name, boolean loop) {
		skeleton.b();
		return animationState.a(name, loop);
	}
	
	@Override
	protected final void drawElement(Batch batch, float deltaTime) {
		// Advances by the Gdx frame delta, not the deltaTime argument.
		animationState.a(Gdx.graphics.getDeltaTime());
		animationState.a(skeleton);
		skeleton.a();
		// The skeleton is placed at the element's horizontal centre and its bottom edge.
		skeleton.a(element.getX() + element.getWidth() / 2);
		skeleton.b(element.getY());
		rootBone.b(element.getScaleX());
		rootBone.c(element.getScaleY());
		rootBone.a(element.getRotation());
		skeleton.a(element.getColor());
		// The batch must be a PolygonSpriteBatch or this cast fails.
		element.board.context.skeletonRenderer.a((PolygonSpriteBatch)batch, skeleton);
	}
	
	protected void init () {
		
	}
	
}
