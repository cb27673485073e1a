/*
 * A mutable description of one frame of an animation, linked back to the AnimationManager that
 * owns it.
 */
package com.lorrolix.common.utils;

/** 序列帧动画中的一帧 */
final class AnimationFrame {
	public int index;
	/** Position in the split grid of the animation's img. */
	public String value;
	/** Region name of the frame's own image. */
	public String img;
	final AnimationManager manager;

	public AnimationFrame(AnimationManager manager) {
		this.manager = manager;
	}
}
