/*
 * Moves an actor along a quadratic Bézier curve from where it stands when the action begins to a
 * fixed end point. begin fixes the start and control points; update blends the three points by the
 * eased percent TemporalAction supplies.
 */
package com.lorrolix.common.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * 弧线移动: moves the actor to (x, y) along a curve that bows to one side of the straight line by
 * arc times its length, to the left of the direction of travel, or to the right when reversed.
 */
public class ArcMoveAction extends TemporalAction {

	private final float endX, endY, arc;
	private final boolean reverse;
	private float startX, startY, controlX, controlY;

	public ArcMoveAction(float x, float y, float duration, float arc) {
		this(x, y, duration, arc, false);
	}

	public ArcMoveAction(float x, float y, float duration, float arc, boolean reverse) {
		super(duration);
		this.endX = x;
		this.endY = y;
		this.arc = arc;
		this.reverse = reverse;
	}

	@Override
	protected void begin() {
		// Read at begin, not in the constructor, so the start is where the actor stands when the
		// action first runs.
		startX = target.getX();
		startY = target.getY();
		// The control point lies off the middle of the line, square to it.
		float side = reverse ? -arc : arc;
		// E.g. (0,0) to (100,0) with arc 0.25 gives control (50, 50); the curve's midpoint is then
		// at y 25, which is arc times the length.
		controlX = (startX + endX) / 2 - (endY - startY) * side * 2;
		controlY = (startY + endY) / 2 + (endX - startX) * side * 2;
	}

	@Override
	protected void update(float percent) {
		// Quadratic Bernstein weights; they sum to 1, so percent 0 gives the start and percent 1
		// the end.
		float a = (1 - percent) * (1 - percent), b = 2 * (1 - percent) * percent, c = percent * percent;
		target.setPosition(a * startX + b * controlX + c * endX, a * startY + b * controlY + c * endY);
	}
}
