/*
 * Runs a Box2D world and keeps scene2d actors in step with their bodies, converting meters to
 * pixels with pixelsPerMeter. step advances the world by the frame's delta time and copies each
 * body's position onto its actor. It then removes a body and its entry once the actor falls below
 * its limitY. The world is created with gravityY on first use, so both statics must be set before
 * then; dispose destroys the world, and the next step builds a new one.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.List;

/**
  * Box2d物理引擎助手类
  */
public final class Box2dHelper {

	private World world;
	/**1米等于多少像素*/
	public static float pixelsPerMeter = 40;
	/**世界y轴重力*/
	public static float gravityY = -32;
	private static Box2dHelper instance;

	private List<PhysicsBody> bodies = new ArrayList<PhysicsBody>();
	
	private Box2dHelper() {
		Vector2 gravity = new Vector2(0, gravityY);
		// The second argument lets bodies at rest sleep.
		world = new World(gravity, true);

	}

	public static void step() {
		Box2dHelper helper = Box2dHelper.getInstance();
		if (helper.bodies == null || helper.bodies.isEmpty()) {
			return;
		}
		// 物理引擎步进
		helper.world.step(Gdx.app.getGraphics().getDeltaTime(), 3, 3);

		// 物理世界的同步
		for (int i = 0; i < helper.bodies.size(); i++) {
			PhysicsBody phBody = helper.bodies.get(i);
			Actor actor = phBody.actor;
			Body body = phBody.body;
			// Example: at 40 pixels per meter, a body at (2.5, 1) puts its actor at (100, 40).
			actor.setPosition(body.getPosition().x * pixelsPerMeter,
					body.getPosition().y * pixelsPerMeter);
			if (phBody.rotationSpeed != 0) {
				actor.setOriginX(actor.getWidth() / 2);
				actor.setOriginY(actor.getHeight() / 2);
				// A new rotateBy action is queued on every step, turning the actor about its
				// center by rotationSpeed degrees.
				actor.addAction(Actions.rotateBy(phBody.rotationSpeed));
			}
		}

		// 销毁
		for (int i = 0; i < helper.bodies.size(); i++) {
			PhysicsBody phBody = helper.bodies.get(i);
			Actor actor = phBody.actor;
			Body body = phBody.body;
			float limitY = phBody.limitY;
			if (actor.getY() < limitY) {
				helper.world.destroyBody(body);
				// Decrementing i makes the loop check again the entry that moved into this index.
				helper.bodies.remove(i--);

			}
		}
	}
	
	public static void dispose(){
		Gdx.app.log("lorrolix-common", "Box2dHelper.dispose()");
		if(instance!=null){
			instance.innerDispose();
			instance=null;
		}
	}
	
	private void innerDispose() {
		Gdx.app.log("lorrolix-common", "Box2dHelper.innerDispose()");
		if(world!=null){
			world.dispose();
			world=null;
		}
	}

	private static synchronized Box2dHelper getInstance() {
		if (instance == null) {
			instance = new Box2dHelper();
		}
		return instance;
	}

}
