package com.elnevex.match3.core.utils;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.utils.GdxRuntimeException;

import com.badlogic.gdx.utils.SerializationException;

/**
 * Tile images are taken from the shared atlas through TileImageResolver instead of textures beside
 * the tmx file. A null parameter throws NullPointerException.
 */
public class CustomTmxMapLoader extends TmxMapLoader {

	@Override
	public TiledMap load(String fileName, Parameters parameter) {
		try {
			convertObjectToTileSpace = parameter.convertObjectToTileSpace;

			FileHandle tmxFile = resolve(fileName);

			// root and convertObjectToTileSpace are inherited fields read by loadTiledMap, so both
			// must be set before it runs.
			root = xml.parse(tmxFile);

			// tile图片从通用图集中查找,不单独加载纹理
			return loadTiledMap(tmxFile, parameter, new TileImageResolver());
		} catch (SerializationException e) {
			throw new GdxRuntimeException("Couldn't load tilemap '" + fileName + "'", e);
		}
	}
	
}
