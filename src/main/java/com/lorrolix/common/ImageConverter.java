/*
 * An image-conversion hook, reached through LorroLix.imageConverter.
 */
package com.lorrolix.common;

public interface ImageConverter {
	/** Writes the PNG file png as the JPG file jpg, quality 0 to 100. */
	void pngToJpg(String png, String jpg, int quality);
}
