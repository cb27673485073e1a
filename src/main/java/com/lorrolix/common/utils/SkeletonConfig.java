/*
 * Immutable pair of a skeleton name and load scale; SpineUtils builds both its cache key and its
 * file path from them.
 */
package com.lorrolix.common.utils;

/**
 * 骨骼配置: the skeleton's name (its data is spine/&lt;name&gt;.json) and the scale it is loaded at.
 */
public final class SkeletonConfig {
	public final String name;
	public final float scale;

	public SkeletonConfig(String name, float scale) {
		this.name = name;
		this.scale = scale;
	}
}
