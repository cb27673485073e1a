/*
 * Converts a PNG file to a JPEG file with javax.imageio, drawing it over white and dividing
 * quality by 100 for the writer's zero-to-one compression setting.
 */
package com.lorrolix.common.stubs;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.lorrolix.common.ImageConverter;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the platform's image converter: converts for real with javax.imageio (transparent
 * pixels become white).
 */
public final class StubImageConverter implements ImageConverter {

	@Override
	public void pngToJpg(String png, String jpg, int quality) {
		try {
			BufferedImage src = ImageIO.read(new File(png));
			BufferedImage rgb = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_RGB);
			rgb.createGraphics().drawImage(src, 0, 0, Color.WHITE, null);
			ImageWriter writer = ImageIO.getImageWritersByFormatName("jpg").next();
			ImageWriteParam param = writer.getDefaultWriteParam();
			param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			param.setCompressionQuality(quality / 100f);
			try (ImageOutputStream out = ImageIO.createImageOutputStream(new File(jpg))) {
				writer.setOutput(out);
				writer.write(null, new IIOImage(rgb, null, null), param);
			}
			writer.dispose();
		} catch (IOException e) {
			throw new GdxRuntimeException("pngToJpg " + png + " -> " + jpg, e);
		}
	}
}
