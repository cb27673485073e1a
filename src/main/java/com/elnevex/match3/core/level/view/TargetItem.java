/*
 * Shows one collection target from the "targetDescItem" layout: the element's icon and, while some
 * remain, the remaining count with the "no" mark; otherwise only the "yes" mark.
 */
package com.elnevex.match3.core.level.view;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.uiediter.UiLoader;

public final class TargetItem extends Group {
	int remaining;	//剩下
	String elementCode;
	
	Image icon;
	Label countLabel;
	Actor yesMark;
	Actor noMark;
	public TargetItem(String elementCode,int remaining){
		this.remaining = remaining;
		this.elementCode = elementCode;
		Group ui = UiLoader.load("targetDescItem");
		ui.setPosition(0, 0);
		setSize(ui.getWidth(), ui.getHeight());
		addActor(ui);
		icon = ui.findActor("img");
		countLabel = ui.findActor("numLabel");
		yesMark = ui.findActor("yes");
		noMark = ui.findActor("no");
		icon.setDrawable(PassConditionItem.elementImage(this.elementCode).getDrawable());
		
		// Zero and negative counts both take the finished branch.
		if(this.remaining>0){
			countLabel.setText(""+this.remaining);
			// Centres the label in its parent; for example, parent width 100 and preferred width
			// 30 give x 35.
			countLabel.setX(countLabel.getParent().getWidth()/2 - countLabel.getPrefWidth()/2);
			countLabel.setVisible(true);
			noMark.setVisible(true);
			yesMark.setVisible(false);
		}else{
			countLabel.setVisible(false);
			yesMark.setVisible(true);
			noMark.setVisible(false);
		}
	}
}
