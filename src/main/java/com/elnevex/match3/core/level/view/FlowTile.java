package com.elnevex.match3.core.level.view;

/**
 * One result of FlowLayer.resolveTile: texture path, rotation in degrees and flips.
 */
final class FlowTile {
	final FlowLayer owner;	//拥有者
	FlowTile(FlowLayer owner){
		this.owner = owner;
	}
	String texturePath;		//图片信息
	float rotation;			//旋转
	boolean flipX;			//反转x
	boolean flipY;			//反转y
}
