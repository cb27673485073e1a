/*
 * Reads pixels back from the framebuffer into a Pixmap and writes them as a PNG to local storage.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;

/**
 * 截屏
 */
public final class ScreenshotUtil {

	/**
	 * Saves the lower-left width x height of the screen as a PNG in local storage.
	 * @return the absolute path of the file written
	 */
	public static String saveScreenshot(int width, int height, String fileName) {
		// Rows come bottom-up from GL; flipY turns them top-down for the image.
		byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, width, height, true);
		Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
		// The buffer holds width x height x 4 RGBA bytes and fills the pixmap exactly; e.g. 100 x
		// 50 gives 20000 bytes.
		BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
		FileHandle file = Gdx.files.local(fileName);
		PixmapIO.writePNG(file, pixmap);
		// Disposed after writing, since a Pixmap holds native memory.
		pixmap.dispose();
		return file.file().getAbsolutePath();
	}
}
