/*
 * Moves its target toward one point at a speed that grows each frame up to a cap, landing exactly
 * on the point. Steps link through previous so a chain carries its speed on; previous must have
 * acted before this one starts, because its speed is read only on this one's first act.
 */
package com.lorrolix.common.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * 路径移动: one step of a fall, straight to the target with growing speed. A step chained to the
 * one before it starts at the speed that one reached, so a path of steps moves smoothly.
 */
public class PathMoveAction extends Action {

	private static final float START_SPEED = 200f;
	private static final float ACCELERATION = 2400f;
	private static final float MAX_SPEED = 1600f;

	private PathMoveAction previous;
	private float targetX, targetY;
	private float speed;
	private boolean began;

	public void setPrevious(PathMoveAction previous) {
		this.previous = previous;
	}

	public void setTarget(float x, float y) {
		targetX = x;
		targetY = y;
	}

	@Override
	public boolean act(float delta) {
		if (!began) {
			began = true;
			// E.g. a previous step that ended at 800 units/s makes this one start at 800.
			speed = previous != null ? previous.speed : START_SPEED;
		}
		// From 200 at 2400 units/s², speed reaches the 1600 cap after (1600 - 200) / 2400 ≈ 0.58
		// s.
		speed = Math.min(speed + ACCELERATION * delta, MAX_SPEED);
		float dx = targetX - target.getX(), dy = targetY - target.getY();
		float distance = (float) Math.sqrt(dx * dx + dy * dy);
		float step = speed * delta;
		// Snapping when this frame's step reaches or passes the target stops overshoot; it also
		// covers a distance of 0, which would divide by zero below.
		if (step >= distance) {
			target.setPosition(targetX, targetY);
			return true;
		}
		target.moveBy(dx / distance * step, dy / distance * step);
		return false;
	}

	@Override
	public void restart() {
		// Clears only began, so the next run reads its speed from previous again; the target is
		// kept.
		began = false;
	}
}
