/*
 * A confirm box built from the "simpleDialog" layout, with the title and description centred in
 * their parents. OK removes the dialog and then runs the optional onConfirm callback, while close
 * only removes it.
 */
package com.elnevex.match3.core.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.uiediter.UiLoader;

public final class SimpleDialog extends Group {
	String title;
	String description;
	Label titleLabel;
	Label descLabel;
	Runnable onConfirm;
	
	Actor okButton;
	Actor closeButton;

	public SimpleDialog(String title,String description) {
		this.title=title;
		this.description=description;
		
		// The 720x1280 size is replaced right after by the loaded layout's size.
		setSize(720, 1280);
		Group group = UiLoader.load("simpleDialog");
		group.setPosition(0, 0);
		setSize(group.getWidth(), group.getHeight());
		addActor(group);

		titleLabel = group.findActor("titleLabel");
		descLabel = group.findActor("descLabel");
		okButton = group.findActor("ok");
		closeButton = group.findActor("close");
		
		titleLabel.setText(this.title);
		descLabel.setText(this.description);
		titleLabel.setX(titleLabel.getParent().getWidth() / 2
				- titleLabel.getPrefWidth() / 2);
		descLabel.setX(descLabel.getParent().getWidth() / 2
				- descLabel.getPrefWidth() / 2);
		
		okButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The dialog is detached before onConfirm runs. The field is read at click time,
				// so setOnConfirm also works after construction.
				remove();
				if(onConfirm!=null){
					onConfirm.run();
				}
				super.clicked(event, x, y);
			}
		});
		closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				remove();
				super.clicked(event, x, y);
			}
		});
	}

	/**
	 * Passing null makes OK behave exactly like close.
	 */
	public void setOnConfirm(Runnable onConfirm) {
		this.onConfirm = onConfirm;
	}

}
