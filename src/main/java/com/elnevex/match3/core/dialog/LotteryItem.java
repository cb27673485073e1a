/*
 * A single lottery card showing a coin prize. Its layout has a face-down offGroup and a face-up
 * onGroup, and the constructor starts with the face-down side visible. When the owning
 * LotteryDialog calls animateIn, the card flips, stamps the draw time that starts the dialog's
 * cooldown, waits, asks the owner to fly the prize coins, and finally pulses forever.
 */
package com.elnevex.match3.core.dialog;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.uiediter.UiLoader;
import com.lorrolix.common.utils.ActorUtils;
import com.elnevex.match3.core.utils.BoosterManager;

public final class LotteryItem extends Group{

	/**
	 * The owner supplies addCoins and its listener, both of which animateIn uses.
	 */
	LotteryDialog owner;
	int value;
	Group onGroup,offGroup;
	Actor light;

	public LotteryItem(LotteryDialog diag, int value) {
		super();

		this.owner = diag;
		// value is the prize shown on numLabel, and it is later passed whole to owner.addCoins.
		this.value = value;


		Group rootGroup = UiLoader.load("lotteryItem");

		rootGroup.setPosition(0, 0);
		setSize(rootGroup.getWidth(),rootGroup.getHeight());
		addActor(rootGroup);

		Label l = rootGroup.findActor("numLabel");
		l.setText(""+this.value);
		ActorUtils.centerOrigin(l);

		onGroup = rootGroup.findActor("onGroup");
		offGroup = rootGroup.findActor("offGroup");

		offGroup.setVisible(true);
		onGroup.setVisible(false);
		// light lives inside onGroup, so it can only be seen once the card is face up; its origin
		// is centred so it spins in place.
		light = onGroup.findActor("light");

		ActorUtils.centerOrigin(light);
		ActorUtils.centerOrigin(this);
	}

	public void animateIn(){

		RunnableAction updateState = run(new Runnable() {
			@Override
			public void run() {
				offGroup.setVisible(false);
				onGroup.setVisible(true);
			}
		});

		RunnableAction updateTime = run(new Runnable() {
			@Override
			public void run() {
				// Recording the time here, after the 0.4 s flip, makes the dialog's cooldownLeft
				// positive again and locks further picks for 15 minutes.
				BoosterManager.getInstance().setLastLotteryTime(System.currentTimeMillis());
				light.setVisible(true);
				light.addAction(forever(Actions.rotateBy(360f, 3f)));
			}
		});

		RunnableAction addCoins = run(new Runnable() {
			@Override
			public void run() {
				// Coins fly out from the light's centre; once the last coin lands, the owner's
				// listener, if set, redraws its labels.
				owner.addCoins(value, light, new Runnable() {
					@Override
					public void run() {
						if(owner.listener != null){
							owner.listener.refreshLabels();
						}
					}
				});
			}
		});
		DelayAction delay1 = delay(0.0f);
		DelayAction delay2 = delay(2.0f);

		// The steps run in order: squeeze to zero width over 0.2 s, show the face-up side, widen
		// back over 0.2 s, start the cooldown and spin the light, wait 2 s, then award the coins.
		// The coins therefore launch about 2.4 s after the click, close to when the last other
		// card flips. The final step pulses between 1.2x and 1x scale forever.
		addAction(sequence(
				delay1,scaleTo(0, 1,0.2f,Interpolation.pow2In),
				updateState,scaleTo(1,1,0.2f,Interpolation.pow2Out),
				updateTime,
				delay2,
				addCoins,
				forever(
						sequence(scaleTo(1.2f, 1.2f,1.2f),scaleTo(1f, 1f,1.2f))
						)));
	}


}
