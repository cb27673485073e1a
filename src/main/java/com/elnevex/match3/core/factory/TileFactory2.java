package com.elnevex.match3.core.factory;

import com.elnevex.match3.core.IceElement;
import com.elnevex.match3.core.Tile;
import com.elnevex.match3.core.enums.PassConditionType;
import com.elnevex.match3.core.enums.TileType;
import com.elnevex.match3.core.hud.BoardStage;

/**
 * 消除元素生产工厂
 */
public final class TileFactory2 {
    /**
     * Builds a tile at (x, y) from positional params: x, y, a type code String and the BoardStage.
     * A null or unmatched type code gets 0 explode times.
     */
    public static Tile createTile(Object... params) {
	final int x = (int) params[0];
	final int y = (int) params[1];
	final String type = (String) params[2];
	final BoardStage stage = (BoardStage) params[3];

	int explodeTimes = 0;

	if (type == null) {

	} else if (TileType.tile1.getCode().equals(type)) {
	    explodeTimes = TileType.tile1.needExplodeTimes;
	} else if (TileType.tile2.getCode().equals(type)) {
	    explodeTimes = TileType.tile2.needExplodeTimes;
	}

	// Levels whose targets include clearing tiles get an IceElement instead of a plain Tile.
	if(stage.state.passCondition.getTargetMap().containsKey(PassConditionType.clearTiles.getType())) {
	    return new IceElement(x, y, explodeTimes, stage);
	} else {
	    return new Tile(x, y, explodeTimes, stage);
	}
    }
}
