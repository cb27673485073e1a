/*
 * Loads a tile map whose file content is encrypted by decrypting the whole text before XML
 * parsing, then runs the inherited map building on the parsed tree.
 */
package com.elnevex.match3.core.utils;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.lorrolix.common.utils.CipherUtils;

public final class BatMapLoader extends CustomTmxMapLoader{

    @Override
    public TiledMap load(String fileName, Parameters parameter) {
        try {
            convertObjectToTileSpace = parameter.convertObjectToTileSpace;
            FileHandle tmxFile = resolve(fileName);

            String str = CipherUtils.decrypt(tmxFile.readString());

            // As in libGDX's TmxMapLoader, loadTiledMap reads the parsed tree from root, so the
            // decrypt and parse steps must come before it.
            root = xml.parse(str);
            TileImageResolver imageResolver = new TileImageResolver();
            return loadTiledMap(tmxFile, parameter, imageResolver);
        } catch (Exception e) {
            // Any failure, including decryption or XML errors, is rethrown as GdxRuntimeException
            // naming the file.
            throw new GdxRuntimeException("Couldn't load tilemap '" + fileName + "'", e);
        }
    }
}
