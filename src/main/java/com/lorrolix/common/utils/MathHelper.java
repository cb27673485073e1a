/*
 * Small maths helpers.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.math.Vector2;

/**
 * 数学计算
 */
public final class MathHelper {

	/** Seconds needed to fly from (x1, y1) to (x2, y2) at speed pixels per second. */
	public static float travelTime(float x1, float y1, float x2, float y2, float speed) {
		// E.g. from (0, 0) to (300, 400) at speed 100 gives 500 / 100 = 5 seconds.
		return Vector2.dst(x1, y1, x2, y2) / speed;
	}
}
