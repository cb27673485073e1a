/*
 * A final pair: name picks the data file and duration, in seconds, limits how long EffectActor
 * keeps it; the one-argument form gives 0.
 */
package com.lorrolix.common.scene2d.effects;

/**
 * 特效描述: the effect's name (its data is effects/&lt;name&gt;.p) and how long it shows; 0 means until
 * the effect is over.
 */
public class EffectSpec {
	public final String name;
	public final float duration;

	public EffectSpec(String name) {
		this(name, 0f);
	}

	public EffectSpec(String name, float duration) {
		this.name = name;
		this.duration = duration;
	}
}
