/*
 * Static scene2d helpers for game UI: running named ActionLoader actions on actors or buttons, a
 * blast-and-time label intro, and a target panel that slides in and out. Positions assume a
 * 720×1280 stage. The two timed effects add their actors to the stage, remove them when done and
 * then run an optional callback.
 */
package com.elnevex.match3.core.utils;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.uiediter.ActionLoader;
import com.lorrolix.common.uiediter.UiLoader;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.entity.PassCondition;
import com.elnevex.match3.core.level.view.PassConditionBar;

/**
 * ui特效
 */
public final class UiEffects {

	/**
	 * 播放演员动作
	 */
	public static void playActorAction(Actor actor,String actionName) {
		// Centering the origin makes scaling or rotation in the loaded action pivot around the
		// actor's middle.
		actor.setOrigin(actor.getWidth()/2, actor.getHeight()/2);
		actor.addAction(ActionLoader.getAction(actionName));
	}
	
	/**
	 * 显示爆炸Label和时间Label标识
	 */
	public static void showBlastLabels(Group group,Runnable runnable) {
		/*
		 * 1.创建爆炸Label和时间label标识
		 * 2.创建一个高光
		 */
		final Image blastLabel = ActorUtils.createImage("game/labelBlast");
		final Image timeLabel = ActorUtils.createImage("game/labelTime");
		final Image blastLight = ActorUtils.createImage("game/blastLight");
		blastLabel.setSize(250,110);
		timeLabel.setSize(250,110);
		blastLight.setSize(720, 240);
		blastLight.setOrigin(blastLight.getWidth()/2, blastLight.getHeight()/2);
		
		/*
		 * 以宽度720的居中为坐标原点(即x从0开始到720结束,中线x=360)
		 * 屏幕高度从1280算起点,居中高度为640(0~1280)
		 */
		blastLabel.setPosition(0-blastLabel.getWidth(), 640-blastLabel.getHeight()/2+50);
		// Both labels start just off screen: blastLabel moves from x −250 to 110, so its right
		// edge reaches the centre line at 360, and timeLabel moves from 720 to 360. Their y is 640
		// − 55 + 50 = 635, 50 units above the vertical centre.
		timeLabel.setPosition(720, 640-timeLabel.getHeight()/2+50);
		blastLight.setPosition(720/2-blastLight.getWidth()/2, 640-blastLight.getHeight()/2+50);
		
		// The light fades in over 0.2s, holds for 0.5s, then stretches to 3× width and 1.5× height
		// while fading out over 0.2s, 0.9s in all.
		blastLight.addAction(Actions.sequence(
				Actions.alpha(0),
				Actions.alpha(1,0.2f),
				Actions.delay(0.5f),
				Actions.parallel(Actions.scaleTo(3, 1.5f,0.2f),Actions.alpha(0f,0.2f)),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						blastLight.remove();
					}
				})
		));
		blastLabel.addAction(Actions.sequence(
				Actions.moveBy(360, 0,0.2f),
				Actions.delay(0.5f),
				Actions.moveBy(-360, 0,0.2f),
				Actions.delay(0.4f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						blastLabel.remove();
					}
				})
		));
		// The callback is attached to the time label, whose 1.3s sequence matches the blast
		// label's and outlasts the light's 0.9s.
		timeLabel.addAction(Actions.sequence(
				Actions.moveBy(-360, 0,0.2f),
				Actions.delay(0.5f),
				Actions.moveBy(360, 0,0.2f),
				Actions.delay(0.4f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						timeLabel.remove();
						if(runnable != null) {
							runnable.run();
						}
					}
				})
		));
		// The group is used only to reach its stage, so it must already be on a stage; otherwise
		// getStage returns null and these calls throw.
		group.getStage().addActor(blastLight);
		group.getStage().addActor(blastLabel);
		group.getStage().addActor(timeLabel);
	}
	
	/**
	 * 显示下一关达成条件
	 */
	public static void showTargetPanel(Stage stage,PassCondition notPassCondition,Runnable runnable) {
		//播放声音特效
		SoundManager.playSound("sound.tip.come");
		//加载UI
		final Group targetDesc = UiLoader.load("targetDesc");
		Group targetGroup = targetDesc.findActor("targetGroup");
		//加入达成条件条
		PassConditionBar conditionBar = new PassConditionBar(notPassCondition, (byte) 0);
		// Centers the bar inside targetGroup and lowers it 20 units below the middle.
		conditionBar.setPosition(targetGroup.getWidth()/2-conditionBar.getWidth()/2, targetGroup.getHeight()/2-conditionBar.getHeight()/2-20);
		targetGroup.addActor(conditionBar);
		
		// At y 1280 the panel starts entirely above the top of the stage.
		targetDesc.setPosition(360-targetDesc.getWidth()/2, 1280);
		targetDesc.setOrigin(targetDesc.getWidth()/2, targetDesc.getHeight()/2);
		//移动到屏幕居中
		MoveToAction moveIn = new MoveToAction();
		moveIn.setPosition(360-targetDesc.getWidth()/2, 640-targetDesc.getHeight()/2);
		moveIn.setDuration(0.6f);
		moveIn.setInterpolation(Interpolation.swingOut);
		//移动到屏幕上方退场
		MoveToAction moveOut = new MoveToAction();
		moveOut.setPosition(360-targetDesc.getWidth()/2, 1280);
		moveOut.setDuration(0.6f);
		moveOut.setInterpolation(Interpolation.swingIn);
		// Sequence: fade in over 0.2s while dropping to the centre over 0.6s with a swingOut
		// overshoot, hold for 1.5s, fade out while rising back over 0.6s, then play the sound,
		// remove the panel and run the callback, about 2.7s in all.
		targetDesc.addAction(Actions.sequence(
				Actions.alpha(0),
				Actions.parallel(
					Actions.alpha(1, 0.2f, Interpolation.exp5),
					moveIn
				),
				Actions.delay(1.5f),
				Actions.parallel(
					Actions.alpha(0, 0.2f, Interpolation.exp5),
					moveOut
				),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						SoundManager.playSound("sound.tip.gone");
						targetDesc.remove();
						if(runnable != null) {
							runnable.run();	
						}
					}
				})
		));
		stage.addActor(targetDesc);
	}
	
	/**
	 * 按钮播放动画
	 */
	public static void playButtonAction(Button button,String aeName) {
		button.setOrigin(button.getWidth()/2, button.getHeight()/2);
		// Without transform a Button, like other WidgetGroups, draws without applying scale or
		// rotation, so the loaded action would have no visible effect.
		button.setTransform(true);
		button.addAction(ActionLoader.getAction(aeName));
	}
	
}
