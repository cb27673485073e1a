/*
 * Presents a pick-one-of-nine lottery. The constructor loads the dialog layout, builds a 3x3 grid
 * of LotteryItem cards that each hold a random coin prize, and pops the panel in. Every frame,
 * act() reads the last draw time from BoosterManager and works out the remaining 15-minute
 * cooldown, which feeds the time label and also gates card clicks. Clicking a card flips it
 * through LotteryItem.animateIn, which later calls back into addCoins, while flipOthers reveals
 * the other eight prizes one after another. Coins credited on screen go to the TopBagPanel given
 * to setListener.
 */
package com.elnevex.match3.core.dialog;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.scene2d.actions.ArcMoveAction;
import com.lorrolix.common.socialize.BmobHelper;
import com.lorrolix.common.socialize.OnlineUser;
import com.lorrolix.common.socialize.SocializeSession;
import com.lorrolix.common.socialize.entity.SocializeUser;
import com.lorrolix.common.uiediter.ActionLoader;
import com.lorrolix.common.uiediter.UiLoader;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.level.view.TopBagPanel;
import com.elnevex.match3.core.utils.BoosterManager;
import com.elnevex.match3.core.utils.OnlineGamePreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖对话框
 */
public final class LotteryDialog extends Group {
	//ui
	Group root;
	Group contentGroup;
	Actor grayBg,closeButton;
	/**
	 * Holds the nine cards in grid order, row by row from the top; flipOthers walks this list to
	 * reveal every card except the picked one.
	 */
	List<LotteryItem> items = new ArrayList<LotteryItem>(9);
	Label timeLabel;
	TopBagPanel listener;

	/**
	 * Both are refreshed in act() each frame; cooldownLeft is in milliseconds and stays positive
	 * while a draw is still locked.
	 */
	long lastSpinTime,cooldownLeft;
	/**
	 * Set on the first accepted click so that clicks on the other cards during the reveal are
	 * ignored.
	 */
	boolean spinning = false;

	public LotteryDialog() {
		buildUi();

		//ui listeners
		closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				close();
				super.clicked(event, x, y);
			}
		});

		//open animation
		setVisible(true);
		// The root starts fully transparent so the popOn action can fade it in; the gray backdrop
		// is shown and faded to 70% alpha only after popOn has finished.
		root.setColor(Color.CLEAR);
		root.addAction(sequence(ActionLoader.getAction("popOn"),run(new Runnable() {
			@Override
			public void run() {
				grayBg.setVisible(true);
				grayBg.addAction(sequence(alpha(0), alpha(0.7f,0.1f)));
			}
		})));


		// If LorroLix.platform exists and is showing, it is hidden when the dialog opens.
		if(LorroLix.platform != null && LorroLix.platform.isShowing()){
			LorroLix.platform.hide(null);
		}

	}

	/**
	 * 飞金币动画,并同步在线金币
	 */
	void addCoins(int value, Actor from, final Runnable callback) {
		// When a session is logged in and an online user is cached, the server copy of that user's
		// coins is set to the cached count plus value, with no completion callback; the on-screen
		// coin flight below runs either way.
		if(SocializeSession.instance != null && SocializeSession.instance.isLoggedIn()){
			OnlineUser onlineUser = OnlineGamePreferencesHelper.getInstance().getOnlineUser();
			if(onlineUser != null){
				SocializeUser user = new SocializeUser();
				user.setObjectId(onlineUser.getObjectId());
				user.setCoin(onlineUser.getCoin().intValue() + value);
				BmobHelper.updateUserInfo(user, null);
			}
		}
		// The prize is split across 20 coin sprites; prizes are multiples of 20 (from 20 to 400),
		// so 140 gives 7 per coin and the listener receives exactly 140 in total.
		final int coinValue = value/20;
		SoundManager.playSound("sound.reward.coin");
		for(int n = 0;n<20;n++){
			final Image coin = ActorUtils.createImage("commons/coin");
			coin.setSize(55, 55);
			ActorUtils.centerOrigin(coin);
			// Every coin starts at the centre of from, converted into this dialog's coordinates.
			Vector2 pos = from.localToAscendantCoordinates(this, new Vector2(from.getWidth()/2f, from.getHeight()/2f));
			coin.setPosition(pos.x, pos.y, Align.center);
			addActor(coin);
			ArcMoveAction move = new ArcMoveAction(410, 1170, 0.3f, 0.15f, true);
			move.setInterpolation(Interpolation.exp5);
			final int index = n;
			// Coins launch 0.05 s apart, so the last one leaves 0.95 s after the first; each grows
			// to 1.5x while it arcs, then credits its share and removes itself.
			coin.addAction(sequence(delay(n*0.05f),parallel(scaleTo(1.5f, 1.5f, 0.15f),move),run(new Runnable() {
				@Override
				public void run() {
					if(listener != null){
						listener.addCoins(coinValue);
					}
					coin.remove();
					// Only the coin with index 19, the last to launch, schedules the callback,
					// half a second after it lands.
					if(index == 19 && callback != null){
						addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(callback)));
					}
				}
			})));
		}
	}

	private void buildUi() {
		root = UiLoader.load("ui/component/lottery_dialog.xml");
		setSize(root.getWidth(),root.getHeight());
		addActor(root);
		ActorUtils.centerOrigin(root);

		//get uis
		timeLabel = root.findActor("timeLabel");
		grayBg = root.findActor("grayBg");
		closeButton = root.findActor("close");
		contentGroup = root.findActor("contentGroup");

		//按钮
		Group btnGroup = new Group();
		float buttonWidth = 30;
		float buttonHeight = 30;
		for(int r = 0;r<3;r++){
			for(int c = 0;c<3;c++){
				// Each card gets a random prize of 20 times a number from 1 to 20, so 20 to 400
				// coins.
				final LotteryItem item = new LotteryItem(this,MathUtils.random(1, 20)*20);
				item.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// A click only counts when the cooldown has run out and no pick is already
						// in progress.
						if(cooldownLeft <= 0 && !spinning){
							spinning = true;
							item.animateIn();
							flipOthers(item);
						}
						super.clicked(event, x, y);
					}
				});
				buttonWidth = item.getWidth();
				buttonHeight = item.getHeight();
				// Cards sit 30 units apart, and (2-r) puts row 0 at the top because y grows
				// upward; with 100-unit cards, row 0 lands at y=260 and row 2 at y=0.
				item.setPosition(c*(item.getWidth()+30), (2-r)*(item.getHeight()+30));
				btnGroup.addActor(item);
				items.add(item);
			}
		}
		// The grid group spans three cards plus two 30-unit gaps in each direction, then it is
		// centred inside contentGroup.
		btnGroup.setSize(3*buttonWidth+60,3*buttonHeight+60);
		btnGroup.setPosition(contentGroup.getWidth()/2f-btnGroup.getWidth()/2f, contentGroup.getHeight()/2f-btnGroup.getHeight()/2f);
		contentGroup.addActor(btnGroup);
	}

	public void close() {
		grayBg.setVisible(false);
		// The backdrop is hidden at once rather than faded, and the dialog is hidden only after
		// popOff has played.
		root.addAction(sequence(ActionLoader.getAction("popOff"),run(new Runnable() {
			private final Runnable callback = null;
			@Override
			public void run() {
				setVisible(false);
				if(callback != null){
					callback.run();
				}
			}
		})));
	}

	public void setListener(TopBagPanel listener) {
		this.listener = listener;
	}


	/**
	 * 依次翻开其它奖项
	 */
	public void flipOthers(final LotteryItem item){
		// d starts at 5 and goes up by one for each other card, so the first other card starts
		// turning 1.0 s after the pick and the eighth at 2.4 s. Each flip squeezes the card's
		// width to zero, swaps it to its prize face with a click sound, and widens it back, taking
		// 0.1 s per half.
		int d = 5;
		for(int i = 0 ;i < items.size();i++){
			final LotteryItem ti = items.get(i);
			if(ti == item){
				continue;
			}
			ti.addAction(sequence(delay(0.2f*d),scaleTo(0, 1,0.1f,Interpolation.pow2In),run(new Runnable() {
				@Override
				public void run() {
					SoundManager.playSound("sound.button.click");//翻转音效
					ti.offGroup.setVisible(false);
					ti.onGroup.setVisible(true);
				}
			}),scaleTo(1,1,0.1f,Interpolation.pow2Out)));
			d++;
		}
	}

	@Override
	public void act(float delta) {
		// The cooldown is recomputed every frame from the draw time stored in BoosterManager
		// rather than counted down locally.
		lastSpinTime = BoosterManager.getInstance().getLastLotteryTime();
		// 15分钟冷却
		cooldownLeft = 900000L - (System.currentTimeMillis() - lastSpinTime);
		if(cooldownLeft > 0){
			int s = (int) (cooldownLeft/1000);
			int m = s/60;
			s = s%60;
			timeLabel.setText(m+":"+(s>=10?s:"0"+s));
		}else{
			timeLabel.setText("OK");
		}
		// Re-centres the label's origin after the new text may have changed its size.
		ActorUtils.centerOrigin(timeLabel);
		super.act(delta);
	}

}
