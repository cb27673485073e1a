/*
 * Resolves a tileset image path to a region in the shared "commons" atlas by dropping directories
 * and everything from the first dot. For example, "tiles/gem.png" becomes "commons/gem".
 */
package com.elnevex.match3.core.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.ImageResolver;
import com.lorrolix.common.utils.ActorUtils;

/**
 * 自动的去游戏通用图片中查找tile
 */
public final class TileImageResolver implements ImageResolver {
	
	@Override
	public TextureRegion getImage(String imageFileName) {
		String path = imageFileName.substring(0,imageFileName.indexOf("."));
		return ActorUtils.getRegion("commons" + "/" + path.substring(path.lastIndexOf("/")+1));
	}
	
}
