/*
 * Keeps one Drawable per atlas region name, made on first request, so actors built from the same
 * region share it; clear also drops the UI files UiResources has parsed.
 */
package com.lorrolix.common.uiediter;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.ObjectMap;
import com.lorrolix.common.utils.ActorUtils;

/**
 * 缓存的UI资源. With CommonConfig.cachedUi on, UiLoader takes one Drawable per region name from
 * here instead of making a new one for every actor it builds.
 */
public final class CachedUiResources {

	static final ObjectMap<String, Drawable> drawables = new ObjectMap<String, Drawable>();

	static Drawable getDrawable(String region) {
		Drawable drawable = drawables.get(region);
		if (drawable == null) {
			// Because the instance is shared, a change to it shows on every actor using that
			// region.
			drawable = ActorUtils.getDrawable(region);
			drawables.put(region, drawable);
		}
		return drawable;
	}

	/** Drops the cached drawables and the parsed UI files. */
	public static void clear() {
		drawables.clear();
		UiResources.clear();
	}
}
