/*
 * Shows a default drawable and swaps in a picture: a file under avatars/ is read at once when
 * present, otherwise the url is fetched with an HTTP GET. The response arrives on the network
 * thread, so the file write and texture creation are posted back to the render thread with
 * postRunnable.
 */
package com.lorrolix.common.scene2d.ui.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * 头像: shows the default drawable, then the picture at the url, fetched once and kept in a local
 * file under the given name.
 */
public class AvatarImage extends Image {

	public AvatarImage(String fileName, String url, Drawable defaultDrawable) {
		super(defaultDrawable);
		// With no url the default stays and nothing is read, even when a file is cached.
		if (url == null || url.length() == 0) {
			return;
		}
		// Local storage, so the file outlives the process; two images with the same fileName share
		// one file.
		final FileHandle file = Gdx.files.local("avatars/" + fileName);
		if (file.exists()) {
			show(file.readBytes());
			return;
		}
		HttpRequest request = new HttpRequest(HttpMethods.GET);
		request.setUrl(url);
		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {
			public void handleHttpResponse(HttpResponse httpResponse) {
				final byte[] bytes = httpResponse.getResult();
				// Only a 200 answer is used; any other status leaves the default drawable.
				if (httpResponse.getStatus().getStatusCode() != HttpStatus.SC_OK) {
					return;
				}
				Gdx.app.postRunnable(new Runnable() {
					public void run() {
						// Written before showing, so the next AvatarImage with this name reads the
						// file instead of fetching.
						file.writeBytes(bytes, false);
						show(bytes);
					}
				});
			}

			public void failed(Throwable t) {
				// Failures are only logged; the default drawable stays.
				Gdx.app.log("lorrolix-common", "AvatarImage: " + t);
			}

			public void cancelled() {
			}
		});
	}

	private void show(byte[] bytes) {
		// The Texture takes the decoded pixels, so the pixmap is disposed right after.
		Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);
		setDrawable(new TextureRegionDrawable(new TextureRegion(new Texture(pixmap))));
		pixmap.dispose();
	}
}
