/*
 * A plain holder tying a Box2D body to the actor that shows it, along with the body's rotation
 * speed, removal height and listener.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 物理刚体与演员的绑定
 */
public final class PhysicsBody {
	public Actor actor;
	public Body body;
	/** Degrees the actor turns on each step. */
	public float rotationSpeed;
	/** The body is destroyed once its actor falls below this y, in pixels. */
	public float limitY;
	public BodyListener listener;
}
