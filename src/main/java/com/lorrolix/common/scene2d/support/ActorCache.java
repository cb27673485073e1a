/*
 * A process-wide map of shared objects keyed by string; clear drops every entry without disposing
 * any of them.
 */
package com.lorrolix.common.scene2d.support;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * Data that actors share, loaded once and kept by key (Spine skeleton data, particle effects).
 */
public final class ActorCache {

	private static final ObjectMap<String, Object> cache = new ObjectMap<String, Object>();

	private ActorCache() {
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(String key) {
		// The cast is unchecked, so asking for the wrong type fails only where the result is
		// assigned or used.
		return (T) cache.get(key);
	}

	public static void put(String key, Object value) {
		cache.put(key, value);
	}

	public static void clear() {
		cache.clear();
	}
}
