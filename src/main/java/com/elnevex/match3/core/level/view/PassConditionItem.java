/*
 * Turns a level target into a small display tile. The constructor loads the targetDescItem layout,
 * writes the count into its label, centres the label, and copies the drawable of a freshly built
 * element image into the layout's img actor. The two static methods map a target code to an image
 * by trying tests in a fixed order: a basic element letter, then the goal and seed codes of
 * ElementType, then the PassConditionType codes. Any code that matches none of them gets a star
 * image. goalElementImage differs from elementImage only in the goal image.
 */
package com.elnevex.match3.core.level.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.uiediter.UiLoader;
import com.lorrolix.common.utils.ActorUtils;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.enums.PassConditionType;

/**
 * Shows one level-target entry: a loaded "targetDescItem" layout whose image and count label are
 * filled from the element code and target count.
 */
public final  class PassConditionItem extends Group {
	int count;
	String elementCode;
	Image image;
	Label countLabel;
	/**
	 * Set to true in the constructor and only copied to the label's visibility; nothing here
	 * changes it afterwards.
	 */
	boolean visible;

	public PassConditionItem(String elementCode, int count) {
		this.count = count;
		this.elementCode = elementCode;
		visible = true;
		// The loaded group's size decides this item's size, both here and again at the end of the
		// constructor.
		Group group = UiLoader.load("targetDescItem");
		group.setPosition(0, 0);
		setSize(group.getWidth(), group.getHeight());
		addActor(group);

		image = group.findActor("img");
		countLabel = group.findActor("numLabel");
		countLabel.setText("" + count);
		// Centres the label in its parent. This runs after setText so the preferred width fits the
		// new text. For example, a parent 100 wide and text 30 wide give x = 35.
		countLabel.setX(countLabel.getParent().getWidth() / 2 - countLabel.getPrefWidth() / 2);
		countLabel.setVisible(visible);

		// 设置节点图片
		Image img = elementImage(elementCode);
		// Only the drawable is taken and the temporary Image is dropped. The layout's img keeps
		// the bounds the layout gave it.
		image.setDrawable(img.getDrawable());

		setSize(group.getWidth(), group.getHeight());
	}
	
	/**
	 * Returns the image for the first test that matches, so order matters. The basic-letter test
	 * runs before any typed code, so a typed code that was a substring of ABCDEF would never reach
	 * its own branch. Codes that match nothing get the star image.
	 */
	public static Image elementImage(String elementCode){
		Image img = null;
		// contains() matches any substring of "ABCDEF", so a code like "BC" also takes this branch
		// and builds "elements/eleBC". A null code throws here.
		if("ABCDEF".contains(elementCode)){//普通元素
			img = ActorUtils.createImage("elements/ele"+elementCode);
		}else if(ElementType.goal.getCode().equals(elementCode)){
			img = ActorUtils.createImage("elements/imgGoal");
		}else if(ElementType.seedResult.getCode().equals(elementCode)){//种子最终生长结果
			img =ActorUtils.createImage("elements/eleSeedResult");
		}else if(PassConditionType.clearTiles.getType().equals(elementCode)) {//普通地块
			img = ActorUtils.createImage("elements/imgTile");
		}else if(PassConditionType.clearBarriers.getType().equals(elementCode)){//消除路障
			img = ActorUtils.createImage("elements/eleBarrier");
		}else if(PassConditionType.findMaps.getType().equals(elementCode)){//地图
			img = ActorUtils.createImage("elements/imgMap");
		}else if(PassConditionType.defeatBoss.getType().equals(elementCode)){
			img = ActorUtils.createImage("elements/imgBoss");
		}else if(PassConditionType.guideWaters.getType().equals(elementCode)){
			// The water target uses the bath element's image name from ElementType rather than a
			// fixed path.
			img = ActorUtils.createImage(ElementType.bath.getImageName());
		}else {
			img = ActorUtils.createImage("commons/starOn");
		}
		return img;
	}
	
	/**
	 * Same mapping as elementImage, except the goal code uses "elements/eleGoal" instead of
	 * "elements/imgGoal".
	 */
	public static Image goalElementImage(String elementCode){
		Image img = null;
		if("ABCDEF".contains(elementCode)){//普通元素
			img = ActorUtils.createImage("elements/ele"+elementCode);
		}else if(ElementType.goal.getCode().equals(elementCode)){
			img = ActorUtils.createImage("elements/eleGoal");
		}else if(ElementType.seedResult.getCode().equals(elementCode)){//种子最终生长结果
			img =ActorUtils.createImage("elements/eleSeedResult");
		}else if(PassConditionType.clearTiles.getType().equals(elementCode)) {//普通地块
			img = ActorUtils.createImage("elements/imgTile");
		}else if(PassConditionType.clearBarriers.getType().equals(elementCode)){//消除路障
			img = ActorUtils.createImage("elements/eleBarrier");
		}else if(PassConditionType.findMaps.getType().equals(elementCode)){//地图
			img = ActorUtils.createImage("elements/imgMap");
		}else if(PassConditionType.defeatBoss.getType().equals(elementCode)){
			img = ActorUtils.createImage("elements/imgBoss");
		}else if(PassConditionType.guideWaters.getType().equals(elementCode)){
			img = ActorUtils.createImage(ElementType.bath.getImageName());
		}else {
			img = ActorUtils.createImage("commons/starOn");
		}
		return img;
	}
}
