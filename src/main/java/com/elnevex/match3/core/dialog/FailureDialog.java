/*
 * A level-failed dialog titled with the level number that embeds a TargetPanel for the level's
 * targets. show plays the entry animation, fades in a grey backdrop and plays an action on the
 * retry button. hide plays the exit animation, runs an optional callback and then removes the
 * dialog. Retry hides the dialog and puts a PassConditionDialog for the same level on the panel's
 * stage, and that dialog's play action selects the level on the level screen and switches to it.
 * Close stops the music and makes the same switch once the exit animation ends.
 */
package com.elnevex.match3.core.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.uiediter.ActionLoader;
import com.lorrolix.common.uiediter.UiLoader;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.GameHolder;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.MainGame;
import com.elnevex.match3.core.PassConditionPanel;
import com.elnevex.match3.core.entity.LevelDataDefinition;
import com.elnevex.match3.core.level.view.TargetPanel;
import com.elnevex.match3.core.utils.LevelDataReaderAgent;
import com.elnevex.match3.core.utils.UiEffects;

/** 失败窗口 */
public final class FailureDialog extends Group {

	Group dialogGroup;
	Actor retryButton;
	Actor closeButton;
	Actor grayBackground;
	Group targetGroup;
	
	PassConditionPanel gameScreen;
	
	public FailureDialog(final PassConditionPanel gameScreen) {
		this.gameScreen=gameScreen;
		
		dialogGroup=UiLoader.load("ui/component/failure_dialog.xml");
		setSize(dialogGroup.getWidth(), dialogGroup.getHeight());
		addActor(dialogGroup);
		ActorUtils.adjust(dialogGroup);
		
		retryButton=dialogGroup.findActor("retry");
		closeButton=dialogGroup.findActor("close");
		grayBackground=dialogGroup.findActor("grayBg");
		Label levelLabel=dialogGroup.findActor("levelLabel");
		// The level comes from gameScreen.level, so that panel's level has to be set before this
		// dialog is built.
		levelLabel.setText("Level "+this.gameScreen.level.levelId);
		levelLabel.setX(levelLabel.getParent().getWidth()/2-levelLabel.getPrefWidth()/2);
		
		targetGroup=dialogGroup.findActor("targetGroup");
		TargetPanel targetPanel = new TargetPanel(gameScreen.level);
		// Centres the target panel in targetGroup, e.g. a 300-wide panel in a 500-wide group sits
		// at x 100.
		targetPanel.setPosition(targetGroup.getWidth()/2-targetPanel.getWidth()/2, targetGroup.getHeight()/2-targetPanel.getHeight()/2);
		targetGroup.addActor(targetPanel);
		
		//重新开始
		retryButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");

				// Hidden with no callback; the screen switch is left to the pass-condition popup's
				// play action.
				hide(null);
				
				// 添加通关条件弹框
				addPassConditionPopup(gameScreen.level.levelId, new Runnable(){
					public void run() {
						MainGame mainGame=(MainGame)GameHolder.getGame();
						mainGame.levelScreen.setSelectedLevel(gameScreen.level.levelId);
						mainGame.switchScreenWithPhase(mainGame.levelScreen);
					}
				});
			}
		});
		
		closeButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				// The music stops before the exit animation starts, so the animation plays in
				// silence.
				SoundManager.stopMusic();
				hide(new Runnable(){
					public void run() {
						MainGame mainGame=(MainGame)GameHolder.getGame();
						mainGame.levelScreen.setSelectedLevel(gameScreen.level.levelId);
						mainGame.switchScreenWithPhase(mainGame.levelScreen);
					}
				});
				super.clicked(event, x, y);
			}
		});
	}
	/**
	 * The constructor only builds the layout; the entry animation starts here, and the grey
	 * backdrop appears only after "popOn" ends.
	 */
	public void show(){
		setVisible(true);
		dialogGroup.setColor(Color.CLEAR);
		dialogGroup.addAction(Actions.sequence(ActionLoader.getAction("popOn"),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						grayBackground.setVisible(true);
						grayBackground.addAction(
								Actions.sequence(Actions.alpha(0),
										Actions.alpha(0.7f,0.1f)));
					}
				})));
		UiEffects.playActorAction(retryButton, "passConditonPlayOut");
	}
	
	protected void addPassConditionPopup(int level, Runnable r){
		// The level data is used without a null check, so data has to exist for the given level.
		LevelDataDefinition ld = LevelDataReaderAgent.getLevelData(level);
		PassConditionDialog popup = new PassConditionDialog(level, ld.getPassCondition());
		popup.setPlayAction(r);
		gameScreen.stage.addActor(popup);
	}
	
	public void hide(final Runnable onHidden) {
		grayBackground.setVisible(false);

		// onHidden runs before removal, while the dialog is still attached to its parent.
		dialogGroup.addAction(Actions.sequence(ActionLoader.getAction("popOff"),Actions.run(new Runnable(){
			public void run() {
				if(onHidden!=null){
					onHidden.run();
				}
				FailureDialog.this.remove();
			}
		})));
	}
}
