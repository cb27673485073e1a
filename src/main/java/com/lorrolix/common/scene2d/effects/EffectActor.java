/*
 * Plays a particle effect as a scene2d actor: each effect's data is loaded and cached once per
 * name, and each actor runs its own copy. act moves the effect to the actor's position, advances
 * it, and removes the actor when the effect ends or its EffectSpec duration is up; draw only
 * renders.
 */
package com.lorrolix.common.scene2d.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.common.scene2d.support.ActorCache;
import com.lorrolix.common.utils.ActorUtils;

/**
 * 粒子特效演员: plays a named particle effect at its position from the moment it is built, and
 * leaves its parent when the effect is over or its duration has passed.
 */
public class EffectActor extends Actor {

	private final EffectSpec spec;
	private final ParticleEffect effect;
	/**
	 * Seconds since the actor was built or last played, compared against spec.duration.
	 */
	private float elapsed;

	public EffectActor(EffectSpec spec) {
		this.spec = spec;
		// The copy constructor gives this actor its own emitters, so the cached prototype is never
		// run.
		effect = new ParticleEffect(load(spec.name));
		effect.start();
	}

	/** The effect read once from effects/&lt;name&gt;.p, its images taken from the game atlas. */
	private static ParticleEffect load(String name) {
		// The "effects/" prefix keeps these keys apart from other data in ActorCache.
		String key = "effects/" + name;
		ParticleEffect prototype = ActorCache.get(key);
		if (prototype == null) {
			prototype = new ParticleEffect();
			prototype.loadEmitters(Gdx.files.internal(key + ".p"));
			for (ParticleEmitter emitter : prototype.getEmitters()) {
				Array<Sprite> sprites = new Array<Sprite>();
				// Each emitter's sprites follow the order of its image paths.
				for (String path : emitter.getImagePaths()) {
					sprites.add(new Sprite(ActorUtils.getRegion(path)));
				}
				emitter.setSprites(sprites);
			}
			ActorCache.put(key, prototype);
		}
		return prototype;
	}

	/** Starts the effect again from the beginning. */
	public void play() {
		elapsed = 0;
		// After the actor has removed itself it must be added to a parent again for act to run it.
		effect.reset();
	}

	/** Stops emitting; particles already out run their course. */
	public void stop() {
		// isComplete becomes true once the last particle dies, and act then removes the actor.
		effect.allowCompletion();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		elapsed += delta;
		// Positioned before update, so new particles spawn at the current spot.
		effect.setPosition(getX(), getY());
		effect.update(delta);
		// && binds tighter than ||: it ends when the effect is complete, or when a duration is set
		// and has passed; e.g. duration 2 removes it after 2 s even while it still emits.
		if (effect.isComplete() || spec.duration > 0 && elapsed >= spec.duration) {
			remove();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The actor's colour and parentAlpha are not applied; the effect draws with its own
		// colours.
		effect.draw(batch);
	}
}
