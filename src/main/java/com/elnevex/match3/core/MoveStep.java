package com.elnevex.match3.core;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.elnevex.match3.core.enums.Direction;

/**
 * One step of an element's fall path: the lower-left corner it moves to and the direction it
 * travels. Steps in the same direction merge, so a straight run plays as one motion.
 */
public final class MoveStep extends Action {
	public Direction direction;
	private float x, y;

	public MoveStep(GameElement element) {
		setActor(element);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setDirection(Direction direction) {
		this.direction = direction;
	}

	public boolean canMerge(MoveStep step) {
		return direction == step.direction;
	}

	public void merge(MoveStep step) {
		setPosition(step.x, step.y);
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	/** A path step holds data only; playCascade and playSwipeAnimation turn it into a move. */
	@Override
	public boolean act(float delta) {
		return true;
	}
}
