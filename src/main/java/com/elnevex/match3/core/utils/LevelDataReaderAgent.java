/*
 * Picks the level source from a global setting: encrypted .bat maps when it is enabled, otherwise
 * plain .tmx maps, both parsed by loadLevelData.
 */
package com.elnevex.match3.core.utils;

import com.lorrolix.common.GameSettings;
import com.elnevex.match3.core.entity.LevelDataDefinition;

public class LevelDataReaderAgent {
    public static LevelDataDefinition getLevelData(int level){
        if(GameSettings.useEncryptedLevels){
            return BatLevelDataReader.loadBatLevelData(level);
        }else{
            return LevelDataReader.getLevelData(level);
        }
    }
}
