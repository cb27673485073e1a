/*
 * Shows the pre-level panel for one level: its number, a PassConditionBar for the goal, up to
 * three earned stars read from BoosterManager's saved level data, and play and close buttons. Play
 * spends a life and switches MainGame to its game screen for this level, or opens a BuyHeartDialog
 * when no lives are left. Close goes through dismiss, which plays popOff, then runs the given
 * runnable and removes the dialog. The close callback and play action are read only when close is
 * pressed, so callers can set them any time before that.
 */
package com.elnevex.match3.core.dialog;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.GameFlags;
import com.lorrolix.common.socialize.entity.LevelData;
import com.lorrolix.common.uiediter.ActionLoader;
import com.lorrolix.common.uiediter.UiLoader;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.GameHolder;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.MainGame;
import com.elnevex.match3.core.entity.PassCondition;
import com.elnevex.match3.core.level.view.PassConditionBar;
import com.elnevex.match3.core.utils.BoosterManager;
import com.elnevex.match3.core.utils.UiEffects;

public final class PassConditionDialog extends Group  {
	Group root;
	Group targetGroup;
	Actor playButton,closeButton,grayBg;
	/**
	 * shownCallback runs at the end of the constructor, before the popOn animation has finished.
	 */
	private Runnable closeCallback,shownCallback;
	int level;
	PassCondition condition;
	/**
	 * Passed to dismiss by the close button, so it runs after the popOff animation; when it is
	 * null, nothing runs.
	 */
	Runnable playAction;


	public PassConditionDialog(int level,PassCondition passCondition){
		this(level, passCondition, null);
	}
	public PassConditionDialog(int level,PassCondition passCondition,Runnable shownCallback) {
		this.level = level;
		this.condition = passCondition;
		this.shownCallback = shownCallback;

		root = UiLoader.load("ui/component/passcondition_dialog.xml");
		setSize(root.getWidth(),root.getHeight());
		addActor(root);
		ActorUtils.centerOrigin(root);

		final Label levelLabel = root.findActor("levelLabel");
		levelLabel.setText("Level "+this.level);

		//居中
		levelLabel.setX(levelLabel.getParent().getWidth()/2f - levelLabel.getPrefWidth()/2f);

		targetGroup = root.findActor("targetGroup");
		PassConditionBar bar = new PassConditionBar(this.condition );
		bar.setPosition(targetGroup.getWidth()/2 - bar.getWidth()/2,targetGroup.getHeight()/2 - bar.getHeight()/2);
		targetGroup.addActor(bar);

		playButton  = root.findActor("play");
		closeButton = root.findActor("close");
		grayBg = root.findActor("grayBg");
		Actor star1 = root.findActor("star1");
		Actor star2 = root.findActor("star2");
		Actor star3 = root.findActor("star3");
		
		// Hidden here; UiEffects.playActorAction below then plays the button's entrance action.
		playButton.setVisible(false);
		LevelData d = BoosterManager.getInstance().getLevelData(level);
		// Stars keep their layout visibility when there is no saved data; otherwise 1 star shows
		// star1, 2 stars show star1 and star2, and 3 or more show all three.
		if(d != null){
			int starNum = d.getStarNum();
			if(starNum>0){
				star1.setVisible(true);
			}
			if(starNum>=2){
				star2.setVisible(true);
			}
			if(starNum>=3){
				star3.setVisible(true);
			}
		}

		//ui listeners
		playButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				int heartCount = BoosterManager.getInstance().getLife();
				// The life count is checked in every mode; GameFlags.unlimitedHearts only skips
				// the consumeLife call.
				if(heartCount > 0){
					// The dialog is removed at once, without popOff, before the screen switches.
					remove();
					if(!GameFlags.unlimitedHearts)
					BoosterManager.getInstance().consumeLife();
					// The cast throws ClassCastException if GameHolder holds another game type;
					// the level is set before the switch so the game screen opens on this level.
					MainGame mainGame = (MainGame)GameHolder.getGame();
					mainGame.gameScreen.setLevel(PassConditionDialog.this.level);
					mainGame.switchScreenWithPhase(mainGame.gameScreen);
				}else{
					BuyHeartDialog buyHeartDialog = new BuyHeartDialog();
					// The heart shop is added as a child of this dialog, so it draws on top of it
					// and is removed along with it.
					addActor(buyHeartDialog);
				}
				super.clicked(event, x, y);
			}
		});
		
		closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				dismiss(playAction);
				super.clicked(event, x, y);
			}
		});
		
		//open animation
		setVisible(true);
		root.setColor(Color.CLEAR);
		root.addAction(sequence(ActionLoader.getAction("popOn"),run(new Runnable() {
			@Override
			public void run() {
				grayBg.setVisible(true);
				grayBg.addAction(sequence(alpha(0), alpha(0.7f,0.1f)));
			}
		})));

		// play play button entrance animation
		UiEffects.playActorAction(playButton, "passConditonPlayOut");
				
		if(shownCallback != null){
			shownCallback.run();
		}
		
	}

	public void dismiss(final Runnable runnable){
		grayBg.setVisible(false);
		// The runnable runs after popOff has played and just before remove().
		root.addAction(sequence(ActionLoader.getAction("popOff"),run(new Runnable() {
			final Runnable callback = runnable;
			@Override
			public void run() {
				if(callback != null){
					callback.run();
				}
				remove();
			}
		})));

		// closeCallback fires right away, while popOff is still playing, not after it ends.
		if(closeCallback != null){
			closeCallback.run();
		}
	}
	public void setCloseCallback(Runnable closeCallback) {
		this.closeCallback = closeCallback;
	}
	public void setPlayAction(Runnable playAction) {
		this.playAction = playAction;
	}

}
