/*
 * Presents the out-of-moves offer: +3 moves through a rewarded video, or +5 moves for the addMoves
 * booster price in coins, shown together with the level's target panel. The constructor wires the
 * buttons and starts the pop-in right away. When popOn ends, it adds a TopBagPanel to the dialog's
 * parent and enables touches. Each outcome ends in hide(), which runs the close, ad or buy
 * callback after popOff and then removes the dialog. The callbacks are read from their fields at
 * click time, so the setters can be called after construction.
 */
package com.elnevex.match3.core.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.AdResult;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.scene2d.ui.actors.LabelButton;
import com.lorrolix.common.uiediter.ActionLoader;
import com.lorrolix.common.uiediter.UiLoader;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.ToastUtils;
import com.elnevex.match3.core.PassConditionPanel;
import com.elnevex.match3.core.enums.BoosterType;
import com.elnevex.match3.core.level.view.TargetPanel;
import com.elnevex.match3.core.level.view.TopBagPanel;
import com.elnevex.match3.core.utils.BoosterManager;

public final class SupplyDialog extends Group {
	PassConditionPanel gameContext;
	
	Group dialogGroup;
	Actor closeBtn;
	Actor grayBg;
	Label adMovesLabel;
	Label buyMovesLabel;
	
	LabelButton watchAdBtn;
	LabelButton buyBtn;
	
	/**
	 * Each callback may stay null, in which case hide() just closes the dialog without further
	 * action.
	 */
	Runnable closeCallback;
	Runnable adCallback;
	Runnable buyCallback;
	
	TopBagPanel tipPanel;
	
	public SupplyDialog(PassConditionPanel gameContext){
		this.gameContext = gameContext;
		
		dialogGroup = UiLoader.load("ui/component/supply_dialog.xml");
		setSize(dialogGroup.getWidth(), dialogGroup.getHeight());
		addActor(dialogGroup);
		
		ActorUtils.centerOrigin(dialogGroup);

		Label titleLabel = dialogGroup.findActor("titleLabel");
		watchAdBtn = dialogGroup.findActor("watchAdBtn");
		buyBtn = dialogGroup.findActor("buyBtn");
		closeBtn = dialogGroup.findActor("close");
		adMovesLabel = dialogGroup.findActor("addLabel");
		buyMovesLabel = dialogGroup.findActor("addLabel2");
		grayBg = dialogGroup.findActor("grayBg");

		Group targetGroup = dialogGroup.findActor("targetGroup");
		
		titleLabel.setText("No more moves");
		adMovesLabel.setText("+3 Moves");
		buyMovesLabel.setText("+5 Moves");
		buyBtn.setText(BoosterType.addMoves.getPrice() + "");
		
		//target panel
		TargetPanel targetPanel = new TargetPanel(this.gameContext.level);
		targetPanel.setPosition(targetGroup.getWidth()/2 - targetPanel.getWidth()/2, 
				targetGroup.getHeight()/2 - targetPanel.getHeight()/2);
	    targetGroup.addActor(targetPanel);
	    
	    // Five free ad-based refills are allowed per level; freeUsed 2 shows "Free(3)", and any
	    // negative result is clamped to 0.
	    int freePacks = 5 - this.gameContext.level.freeUsed;
	    if(freePacks < 0){
	    	freePacks = 0;
	    }
	    
	    //update watch ad button
		watchAdBtn.setText("Free(" + freePacks + ")");
		// The ad button becomes active only when an ad manager exists, a rewarded video is ready
		// and free uses remain; otherwise it is grayed out and ignores touches.
		if(LorroLix.adManager != null && LorroLix.adManager.isRewardedVideoReady() && freePacks > 0){
			watchAdBtn.getLabel().setColor(Color.WHITE);
			watchAdBtn.setTouchable(Touchable.enabled);
		}else{
			watchAdBtn.getLabel().setColor(Color.LIGHT_GRAY);
			watchAdBtn.setTouchable(Touchable.disabled);
		}
		
		closeBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				
				hide(closeCallback);
				super.clicked(event, x, y);
			}
		});

		watchAdBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				
				// Readiness is checked again at click time; if no video is ready, the click only
				// plays the sound.
				if(LorroLix.adManager != null && LorroLix.adManager.isRewardedVideoReady()){
					// The button is disabled while the video plays, so repeated taps cannot
					// request a second video.
					watchAdBtn.setText("loading...");
					watchAdBtn.getLabel().setColor(Color.LIGHT_GRAY);
					watchAdBtn.setTouchable(Touchable.disabled);
					LorroLix.adManager.showRewardedVideo(new ResultCallback(){
						@Override
						public void onResult(AdResult adResult) {
							// On success the watch is recorded in BoosterManager before the dialog
							// closes with adCallback; on failure the reason is shown as a toast
							// and the button is restored.
							if(adResult.success){
								BoosterManager.getInstance().onAdWatched();
								hide(adCallback);
							}else{
								ToastUtils.show("size40", adResult.message, Color.RED, 1.5f, SupplyDialog.this);
								watchAdBtn.setText("Free(" + (5 - gameContext.level.freeUsed) + ")");
								watchAdBtn.getLabel().setColor(Color.WHITE);
								watchAdBtn.setTouchable(Touchable.enabled);
							}
						}
					});
				}
				
				super.clicked(event, x, y);
			}
		});
		
		buyBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				
				// The coin balance is read at click time, and the deduction happens in
				// updateTipAction, the first step of the flying coin's sequence, which also
				// refreshes the panel labels.
				final int totalCoins = BoosterManager.getInstance().getCoins();
				final int price = BoosterType.addMoves.getPrice();
				
				if(totalCoins >= price){
					final RunnableAction updateTipAction = Actions.run(new Runnable(){
						@Override
						public void run() {
							BoosterManager.getInstance().setCoins(totalCoins - price);
							tipPanel.refreshLabels();
						}});
					
					SoundManager.playSound("sound.magic.addtime");
					
					final Actor coin = UiLoader.load("coin");
					coin.setSize(45, 45);
					coin.setPosition(395, 1216);
					ActorUtils.centerOrigin(coin);
					getStage().addActor(coin);
					
					coin.addAction(Actions.sequence(
							updateTipAction, 
							Actions.parallel(
									Actions.moveTo(601, 527, 0.6f, Interpolation.exp5),
									Actions.sequence(
											Actions.scaleTo(3, 3, 0.3f, Interpolation.pow2In),
											Actions.scaleTo(1, 1, 0.3f, Interpolation.pow2In))),
							Actions.removeActor()
							));
					
					// Closes 1 s after purchase, which leaves time for the 0.6 s coin flight to
					// finish first.
					addAction(Actions.delay(1.0f, Actions.run(new Runnable() {
						@Override
						public void run() {
							hide(buyCallback);
						}
					})));
				}else{
					// With too few coins the dialog stays open, and the panel shows its
					// not-enough-coins notice instead.
					tipPanel.showNotEnoughCoins();
				}
				
				super.clicked(event, x, y);
			}
		});
		
		// tipPanel is created only when popOn finishes. hide() and the buy button both use it, so
		// the dialog takes no touches until then.
		setVisible(true);
		setTouchable(Touchable.disabled);
		dialogGroup.setColor(Color.CLEAR);
		dialogGroup.addAction(Actions.sequence(
				ActionLoader.getAction("popOn"), Actions.run(new Runnable() {
					@Override
					public void run() {
						// ******************* addTipGroup Panel Begin **********************
						tipPanel = new TopBagPanel();
						// Centers the panel on x = 360 and starts it at y 1280 before it slides
						// down by its own height.
						tipPanel.setPosition(360 - tipPanel.getWidth()/2, 1280);
						// Added to the dialog's parent rather than to the dialog, so the dialog
						// must already be attached when popOn ends.
						getParent().addActor(tipPanel);
						
						tipPanel.addAction(Actions.moveBy(0, -tipPanel.getHeight(), 0.2f, Interpolation.exp5));
						setTouchable(Touchable.enabled);
						// ******************* addTipGroup Panel End **********************
						grayBg.setVisible(true);
						grayBg.addAction(Actions.sequence(
								Actions.alpha(0),
								Actions.alpha(0.7f, 0.1f)
								));
					}
				})));
	}

	/**
	 * Unlike the entrance, the panel is detached once it has slid back up; the chosen callback
	 * runs after popOff, just before the dialog itself is removed.
	 */
	public void hide(final Runnable runnable){
		tipPanel.addAction(Actions.sequence(
				Actions.moveBy(0, tipPanel.getHeight(), 0.2f, Interpolation.exp5),
				Actions.removeActor()
				));
		
		grayBg.setVisible(false);
		dialogGroup.addAction(Actions.sequence(
				ActionLoader.getAction("popOff"), Actions.run(new Runnable() {
					@Override
					public void run() {
						if(runnable != null){
							runnable.run();
						}
						
						remove();
					}
				})));
		
	}

	public void setCloseCallback(Runnable closeCallback) {
		this.closeCallback = closeCallback;
	}

	public void setAdCallback(Runnable adCallback) {
		this.adCallback = adCallback;
	}

	public void setBuyCallback(Runnable buyCallback) {
		this.buyCallback = buyCallback;
	}
}
