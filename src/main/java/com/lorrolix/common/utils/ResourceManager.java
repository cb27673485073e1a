/*
 * A lazily created singleton around one AssetManager. The load methods for textures, atlases,
 * particle effects, fonts, sounds and music only queue assets, which become available once the
 * AssetManager has finished loading; animation, online config, action and UI files are parsed at
 * once by their own classes. Sound and music names pass through fileOf, which reads the name table
 * on first use, before they reach the AssetManager; get and unload accept the same names. dispose
 * releases every asset and drops the singleton.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.PropertiesUtils;
import com.lorrolix.common.uiediter.UiResources;

import java.io.IOException;
import java.io.Reader;

/**
 * 资源管理类. Queues the entries of resources.xml on one AssetManager, or hands them to the class
 * that owns that kind of data. Sound and music entries are names such as sound.button.click; the
 * file each name plays is listed in audioNamesPath (name=file lines).
 */
public final class ResourceManager implements Disposable {

	/** 声音名称与文件的对应表 */
	public static String audioNamesPath = "audio/names.properties";
	private static ResourceManager instance;

	private AssetManager assetManager;
	/**
	 * Null until fileOf first needs it; the table is read once per instance.
	 */
	private ObjectMap<String, String> audioFiles;

	private ResourceManager() {
		assetManager = new AssetManager();
	}

	public static synchronized ResourceManager getInstance() {
		if (instance == null) {
			instance = new ResourceManager();
		}
		return instance;
	}

	public AssetManager getAssetManager() {
		return assetManager;
	}

	/** A texture, or the texture atlas when the path ends with .atlas. */
	public void loadTexture(String path) {
		// An atlas loads as a TextureAtlas so ActorUtils can find regions in it by name.
		if (path.endsWith(".atlas")) {
			assetManager.load(path, TextureAtlas.class);
		} else {
			assetManager.load(path, Texture.class);
		}
	}

	public void loadParticleEffect(String path) {
		assetManager.load(path, ParticleEffect.class);
	}

	public void loadBitmapFont(String path) {
		assetManager.load(path, BitmapFont.class);
	}

	public void loadSound(String name) {
		// The name is mapped to its file first; a name missing from the table is used as the path
		// itself.
		assetManager.load(fileOf(name), Sound.class);
	}

	public void loadMusic(String name) {
		assetManager.load(fileOf(name), Music.class);
	}

	/** Frame animation definitions, parsed at once by AnimationManager. */
	public void loadAnimation(String path) {
		AnimationManager.loadAnimations(path);
	}

	public void loadOnlineConfig(String path) {
		OnlineConfigUtil.load(path);
	}

	/** Skeleton data is read by SpineUtils when a skeleton of that name is first created. */
	public void loadSpine(String path) {
	}

	/** A file of named actions, parsed at once for ActionLoader. */
	public void loadAction(String path) {
		UiResources.load(path);
	}

	/** A layout or template file, parsed at once for UiLoader. */
	public void loadUI(String path) {
		UiResources.load(path);
	}

	/** Skeletons are created by SpineUtils when first asked for. */
	public void loadFreeSkeletonPool(String path) {
	}

	/**
	 * Releases one load of an entry (a path, or a sound or music name). Entries that the
	 * AssetManager does not hold are ignored.
	 */
	public void unload(String name) {
		String file = fileOf(name);
		// AssetManager counts loads per file, so each unload releases one of them; the check keeps
		// AssetManager.unload from throwing on a file it never held.
		if (assetManager.contains(file)) {
			assetManager.unload(file);
		}
	}

	/**
	 * @param name a path, or a sound or music name
	 * @return the loaded asset, or null when it is not loaded
	 */
	public <T> T get(String name, Class<T> type) {
		String file = fileOf(name);
		// isLoaded is false while an asset is only queued, so this returns null until loading has
		// finished.
		return assetManager.isLoaded(file, type) ? assetManager.get(file, type) : null;
	}

	private String fileOf(String name) {
		if (audioFiles == null) {
			audioFiles = new ObjectMap<String, String>();
			Reader reader = Gdx.files.internal(audioNamesPath).reader("UTF-8");
			try {
				PropertiesUtils.load(audioFiles, reader);
				reader.close();
			} catch (IOException e) {
				throw new GdxRuntimeException("Cannot read " + audioNamesPath, e);
			}
		}
		// Unlisted names map to themselves, so plain paths such as images/game.atlas pass through
		// unchanged.
		return audioFiles.get(name, name);
	}

	@Override
	public void dispose() {
		Gdx.app.log("lorrolix-common", "ResourceManager.dispose()");
		assetManager.dispose();
		// The next getInstance builds a fresh AssetManager and reads the name table again.
		instance = null;
	}
}
