/*
 * Shows the level-complete panel loaded from a UI layout: it fills in the level number, score and
 * reward coins, then show() pops the dialog in and slides a TopBagPanel onto the stage. It also
 * plays staggered star drops and a burst of 20 coins that fly off and credit the panel. Both
 * buttons ignore clicks until the last flying coin lands and sets rewardFinished. Either button
 * then calls hide(), which slides the panel away, plays popOff, runs a callback that switches to
 * the level screen, and removes the dialog. show() must run before hide(), because tipPanel is
 * only created in show().
 */
package com.elnevex.match3.core.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.scene2d.actions.ArcMoveAction;
import com.lorrolix.common.scene2d.effects.EffectActor;
import com.lorrolix.common.scene2d.effects.EffectSpec;
import com.lorrolix.common.uiediter.ActionLoader;
import com.lorrolix.common.uiediter.UiLoader;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.GameHolder;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.GameConfig;
import com.elnevex.match3.MainGame;
import com.elnevex.match3.core.PassConditionPanel;
import com.elnevex.match3.core.level.view.TopBagPanel;
import com.elnevex.match3.core.utils.BoosterManager;
import com.elnevex.match3.core.utils.UiEffects;

public final class SuccessDialog extends Group {
	PassConditionPanel gameContext;

	Group dialogGroup;
	Actor closeBtn;
	Actor grayBg;
	Actor nextBtn;
	Group rewardGroup;
	TopBagPanel tipPanel;

	/**
	 * Gates both button listeners; it is set to true only in the completion runnable of the coin
	 * with index 19, the one launched last.
	 */
	boolean rewardFinished = false;
	
	public SuccessDialog(PassConditionPanel gameContext) {
		this.gameContext = gameContext;

		dialogGroup = UiLoader.load("ui/component/success_dialog.xml");
		setSize(dialogGroup.getWidth(), dialogGroup.getHeight());
		addActor(dialogGroup);
		
		ActorUtils.centerOrigin(dialogGroup);
		
		nextBtn = dialogGroup.findActor("next");
		closeBtn = dialogGroup.findActor("close");
		grayBg = dialogGroup.findActor("grayBg");
		rewardGroup = dialogGroup.findActor("rewardGroup");
		
		Label levelLabel = dialogGroup.findActor("levelLabel");
		Label myCoins = dialogGroup.findActor("myCoins");
		Label myScore = dialogGroup.findActor("myScore");
		
		// Centering the origin makes any scale or rotation in the looping "buttonActive" action
		// pivot around the button's middle instead of its bottom-left corner.
		nextBtn.setOrigin(nextBtn.getWidth()/2, nextBtn.getHeight()/2);
		nextBtn.addAction(ActionLoader.getAction("buttonActive"));

		int myScoreValue = this.gameContext.level.levelProgress.getCurrScore();
		int myCoinsValue = this.gameContext.level.levelProgress.getRewardCoins();
		levelLabel.setText("Level " + gameContext.level.levelId);
		// Centers the label horizontally from its preferred width, because the text width changes
		// with the level number; for example, a 600-wide parent and a 120-wide text give x = 240.
		levelLabel.setX(levelLabel.getParent().getWidth() / 2 - levelLabel.getPrefWidth() / 2);
		myScore.setText(myScoreValue + "");
		myCoins.setText(myCoinsValue + "");
		
		nextBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Clicks that arrive while coins are still flying are dropped entirely, with no
				// sound and no navigation.
				if(rewardFinished){
					SoundManager.playSound("sound.button.click");
					SoundManager.stopMusic();
					
					hide(new Runnable(){
						@Override
						public void run() {
							// After the last level (GameConfig.levelCount), this wraps back to level
							// 1.
							int nextLevelNumber = gameContext.level.levelId + 1;

							// wrap around to the first level after the last one
							if (nextLevelNumber > GameConfig.levelCount) {
								nextLevelNumber = 1;
							}

							MainGame game = (MainGame)GameHolder.getGame();
							game.levelScreen.setSelectedLevel(nextLevelNumber);
							
							// The next-level animation is requested only when this level matches
							// the last passed level recorded by BoosterManager and the level had
							// not been passed before.
							if (BoosterManager.getInstance().getLastPassedLevel() == gameContext.level.levelId && !gameContext.level.passedBefore) {
								game.levelScreen.requestNextLevelAnimation();
							}

							game.switchScreenWithPhase(game.levelScreen);
						}
					});
					
					super.clicked(event, x, y);
				}
			}
		});

		closeBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(rewardFinished){
					SoundManager.playSound("sound.button.click");
					SoundManager.stopMusic();
					
					hide(new Runnable(){
						@Override
						public void run() {
							MainGame game = (MainGame)GameHolder.getGame();
							// Closing keeps the current level selected, unlike the next button,
							// which selects the following level.
							game.levelScreen.setSelectedLevel(gameContext.level.levelId);
							
							game.switchScreenWithPhase(game.levelScreen);
						}
					});
					super.clicked(event, x, y);
				}
			}
		});
	}
	
	public void show(){
		setVisible(true);
		// Clearing the color sets alpha to 0, so the group starts invisible and only appears
		// through popOn.
		dialogGroup.setColor(Color.CLEAR);
		dialogGroup.addAction(
				Actions.sequence(
						ActionLoader.getAction("popOn"),
						Actions.run(new Runnable(){
							@Override
							public void run() {
								// The gray backdrop fades in to 0.7 alpha only after popOn has
								// finished, so it never shows ahead of the dialog.
								grayBg.setVisible(true);
								grayBg.addAction(Actions.sequence(
										Actions.alpha(0),
										Actions.alpha(0.7f, 0.1f)));
							}
						})));
		
		// ******************* addTipGroup Panel Begin **********************
		tipPanel = new TopBagPanel();
		// The panel starts at y 1280 on the dialog's stage and, after a 0.2 s delay, slides down
		// by its own height.
		tipPanel.setPosition(0, 1280);
		gameContext.stage.addActor(tipPanel);
		tipPanel.addAction(Actions.delay(0.2f, 
				Actions.moveBy(0, -tipPanel.getHeight(), 0.2f, Interpolation.exp5)));
		// ******************* addTipGroup Panel End **********************
		
		RunnableAction playRewardAction = Actions.run(new Runnable(){
			@Override
			public void run() {
				final Actor coin = dialogGroup.findActor("coin");
				final int starCount = gameContext.level.levelProgress.getStarNum();
				// Splits the reward across the 20 flying coins using integer division; for
				// example, 150 coins gives 7 per coin, so the panel gains 140 in total.
				final int perCoin = gameContext.level.levelProgress.getRewardCoins() / 20;
				
				final Group stars = dialogGroup.findActor("stars");
				final Image star1 = dialogGroup.findActor("star1");
				final Image star2 = dialogGroup.findActor("star2");
				final Image star3 = dialogGroup.findActor("star3");
				ActorUtils.centerOrigin(star1);
				ActorUtils.centerOrigin(star2);
				ActorUtils.centerOrigin(star3);
				
				// Star 1 needs at least one star, star 2 at least two, and star 3 exactly three;
				// their delays of 0.5, 1.0 and 1.5 s make them land one after another.
				if(starCount > 0){
					// Each star starts at 10x scale and alpha 0, then shrinks to 1x over 0.2 s
					// while fading in over 0.1 s, and only then plays its sound and light effect.
					star1.setScale(10);
					star1.addAction(Actions.sequence(
							Actions.alpha(0),
							Actions.visible(true),
							Actions.delay(0.5f),
							Actions.parallel(
									Actions.alpha(1, 0.1f, Interpolation.pow2In),
									Actions.scaleTo(1, 1, 0.2f, Interpolation.pow3In)
									),
							Actions.run(new Runnable(){
								@Override
								public void run() {
									SoundManager.playSound("sound.get.star1");
									
									EffectActor effectActor = new EffectActor(new EffectSpec("succLight"));
									effectActor.setPosition(star1.getX(Align.center), star1.getY(Align.center));
									stars.addActor(effectActor);
								}
							})
							));
				}
				
				if(starCount >= 2){
					star2.setScale(10);
					star2.addAction(Actions.sequence(
							Actions.alpha(0),
							Actions.visible(true),
							Actions.delay(1.0f),
							Actions.parallel(
									Actions.alpha(1, 0.1f, Interpolation.pow2In),
									Actions.scaleTo(1, 1, 0.2f, Interpolation.pow3In)
									),
							Actions.run(new Runnable(){
								@Override
								public void run() {
									SoundManager.playSound("sound.get.star2");
									
									EffectActor effectActor = new EffectActor(new EffectSpec("succLight"));
									effectActor.setPosition(star2.getX(Align.center), star2.getY(Align.center));
									stars.addActor(effectActor);
								}
							})
							));
				}
				
				if(starCount == 3){
					star3.setScale(10);
					star3.addAction(Actions.sequence(
							Actions.alpha(0),
							Actions.visible(true),
							Actions.delay(1.5f),
							Actions.parallel(
									Actions.alpha(1, 0.1f, Interpolation.pow2In),
									Actions.scaleTo(1, 1, 0.2f, Interpolation.pow3In)
									),
							Actions.run(new Runnable(){
								@Override
								public void run() {
									SoundManager.playSound("sound.get.star3");
									
									EffectActor effectActor = new EffectActor(new EffectSpec("succLight"));
									effectActor.setPosition(star3.getX(Align.center), star3.getY(Align.center));
									stars.addActor(effectActor);
								}
							})));
				}
				
				// The source coin waits 0.3 s, pulses to 1.5x and back over about 0.7 s, and only
				// then launches the flying copies.
				coin.addAction(Actions.sequence(
						Actions.delay(0.3f),
						Actions.scaleTo(1.5f, 1.5f, 0.2f, Interpolation.exp5),
						Actions.delay(0.3f),
						Actions.scaleTo(1, 1, 0.2f, Interpolation.exp5),
						Actions.run(new Runnable(){
							@Override
							public void run() {
								SoundManager.playSound("sound.reward.coin");
								
								// Spawns 20 copies, each delayed by i*0.05 s, so the last one
								// starts 0.95 s after the first; the landing of that last copy is
								// what unlocks the buttons.
								for(int i=0; i<20; i++){
									final int index = i;
									final Image image = ActorUtils.createImage("commons/coin");
									image.setSize(coin.getWidth(), coin.getHeight());
									ActorUtils.centerOrigin(image);
									// Converting the coin's local origin gives its bottom-left
									// corner in stage coordinates, which is needed because the
									// copies are added to the stage rather than to the dialog.
									Vector2 vector2 = coin.localToStageCoordinates(new Vector2());
									image.setPosition(vector2.x, vector2.y);
									gameContext.stage.addActor(image);
									
									
									final ArcMoveAction action = new ArcMoveAction(400, 1220, 0.6f, 0.15f, true);
									action.setInterpolation(Interpolation.exp5);
									
									image.addAction(Actions.sequence(
											Actions.delay(i*0.05f),
											Actions.parallel(
													action,
													Actions.sequence(
															Actions.scaleTo(1.5f, 1.5f, 0.3f, Interpolation.pow2In),
															Actions.scaleTo(1, 1, 0.3f, Interpolation.pow2In)
															)
													),
										Actions.run(new Runnable(){
											@Override
											public void run() {
												// Each coin credits its share as it lands and then
												// removes itself from the stage.
												tipPanel.addCoins(perCoin);
												
												image.remove();
												// the buttons react only after the last coin has landed
												if(index == 19){
													rewardFinished = true;
												}
											}
										})
									));
								}
							}
						})));
		
			}
			
		});
		
		// The next button is revealed 1 s after the reward runnable starts; it stays unresponsive
		// until rewardFinished turns true.
		RunnableAction showPopNextBtnAction = Actions.run(new Runnable(){
			@Override
			public void run() {
				nextBtn.setVisible(true);
				UiEffects.playActorAction(nextBtn, "passConditonPlayOut");
			}
		});
		
		rewardGroup.addAction(Actions.sequence(
				playRewardAction,
				Actions.delay(1.0f, showPopNextBtnAction)));
	}
	
	/**
	 * The gray backdrop hides at once, while the panel slides up by its height; the callback runs
	 * only after popOff finishes, and the dialog is detached after it.
	 */
	public void hide(final Runnable runnable){
		tipPanel.addAction(
				Actions.moveBy(0, tipPanel.getHeight(), 0.2f, Interpolation.exp5));
		grayBg.setVisible(false);
		dialogGroup.addAction(
				Actions.sequence(
						ActionLoader.getAction("popOff"), 
						Actions.run(new Runnable(){
							@Override
							public void run() {
								// A null runnable is allowed and simply skips straight to removal.
								if(runnable != null){
									runnable.run();
								}
								remove();
							}
						})));
	}
	
}
