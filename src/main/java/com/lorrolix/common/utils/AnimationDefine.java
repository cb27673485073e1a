/*
 * A mutable description of one frame animation, filled in by the AnimationManager it links back
 * to.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** 序列帧动画定义 */
final class AnimationDefine {
	public String name;
	public String img;
	/** An Animation.PlayMode name, e.g. LOOP_PINGPONG; null keeps NORMAL. */
	public String playMode;
	public float frameDuration;
	/**
	 * Boxed, so these sizes and the frame count can stay null when unset.
	 */
	public Integer sizeX;
	public Integer sizeY;
	public Integer frameNum;
	public AnimationFrame[] frames;
	public TextureRegion[] regions;
	final AnimationManager manager;

	public AnimationDefine(AnimationManager manager) {
		this.manager = manager;
	}
}
