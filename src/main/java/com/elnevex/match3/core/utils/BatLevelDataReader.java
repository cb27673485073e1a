/*
 * Loads a level from an encrypted ".bat" map: the number is padded to three digits, BatMapLoader
 * decrypts and parses the file, and the inherited loadLevelData builds the definition.
 */
package com.elnevex.match3.core.utils;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.elnevex.match3.core.entity.LevelDataDefinition;

public final class BatLevelDataReader extends LevelDataReader {

    public static LevelDataDefinition loadBatLevelData(int level){
        // For example, level 7 gives map/level_007.bat.
        String tmxPath = "map/level_"+num2Str(level)+".bat";
        TmxMapLoader.Parameters params=new TmxMapLoader.Parameters();
        BatMapLoader mapLoader = new BatMapLoader();
        TiledMap map=mapLoader.load(tmxPath,params);
        return loadLevelData(map);
    }
}
