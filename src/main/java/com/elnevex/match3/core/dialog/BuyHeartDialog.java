/*
 * A modal that sells lives for coins at pricePerHeart each, starting at one heart. The minus
 * button keeps heartCount at one or more, and the plus button raises it only while current lives
 * plus heartCount is under five, refreshing the centred count and the buy button's coin total.
 * Buying checks the five-life cap and the player's coins through BoosterManager, deducts the cost,
 * adds the lives and refreshes the optional TopBagPanel. When coins are short it opens a
 * CoinBuyDialog on top of itself. The constructor already plays the entry animation, and hide
 * plays the exit one before removing the dialog.
 */
package com.elnevex.match3.core.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.scene2d.ui.actors.LabelButton;
import com.lorrolix.common.uiediter.ActionLoader;
import com.lorrolix.common.uiediter.UiLoader;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.ToastUtils;
import com.elnevex.match3.core.level.view.TopBagPanel;
import com.elnevex.match3.core.utils.BoosterManager;

public final class BuyHeartDialog extends Group {

	/**
	 * The total shown after a step is heartCount * pricePerHeart, e.g. 3 hearts read 600.
	 */
	int pricePerHeart = 200;// 每颗心多少金币
	int heartCount = 1;// 购买多少生命数量

	Group dialogGroup;
	Label titleLabel;//标题
	Label descLabel;//描述
	Label numLabel;//数量

	Image bigImage;
	Image smallImage;
	Actor incrButton;
	Actor decrButton;
	Actor closeButton;
	Actor coinIcon;
	Actor grayBackground;
	LabelButton buyButton;
	
	Actor dialogBackground;
	
	
	TopBagPanel parentPanel;
	
	public BuyHeartDialog() {
		dialogGroup = UiLoader.load("ui/component/buy_heart.xml");
		setSize(dialogGroup.getWidth(), dialogGroup.getHeight());
		addActor(dialogGroup);
		ActorUtils.adjust(dialogGroup);
		
		titleLabel=dialogGroup.findActor("titleLabel");
		descLabel=dialogGroup.findActor("descLabel");
		numLabel=dialogGroup.findActor("numLabel");
		bigImage=dialogGroup.findActor("bigImg");
		smallImage=dialogGroup.findActor("smallImg");
		incrButton=dialogGroup.findActor("incr");
		decrButton=dialogGroup.findActor("decr");
		closeButton=dialogGroup.findActor("close");
		
		decrButton=dialogGroup.findActor("decr");
		coinIcon=dialogGroup.findActor("coin");
		grayBackground=dialogGroup.findActor("grayBg");
		buyButton=dialogGroup.findActor("buy");
		dialogBackground=dialogGroup.findActor("dialogBg");
		
		// Centres each label by placing its left edge at half the parent's width minus half its
		// preferred width.
		titleLabel.setX(titleLabel.getParent().getWidth()/2-titleLabel.getPrefWidth()/2);
		descLabel.setX(descLabel.getParent().getWidth()/2-descLabel.getPrefWidth()/2);
		numLabel.setText(heartCount+"");
		numLabel.setX(numLabel.getParent().getWidth()/2-numLabel.getPrefWidth()/2);
		
		buyButton.setOrigin(buyButton.getWidth()/2, buyButton.getHeight()/2);
		buyButton.addAction(ActionLoader.getAction("buttonActive"));
		
		// The origin is moved to the centre so the endless rotation spins the background around
		// its middle, one full turn every 15 seconds.
		dialogBackground.setOrigin(dialogBackground.getWidth()/2, dialogBackground.getHeight()/2);
		dialogBackground.addAction(Actions.forever(Actions.rotateBy(-360, 15)));
		
		
		closeButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				hide();
				super.clicked(event, x, y);
			}
		});
		
		//减心
		decrButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				// One heart is the floor; at 1 the minus button changes nothing.
				if(heartCount>1){
					heartCount--;
					numLabel.setText(""+heartCount);
					numLabel.setX(numLabel.getParent().getWidth()/2-numLabel.getPrefWidth()/2);
					
					buyButton.setText(""+heartCount*pricePerHeart);
				}
				super.clicked(event, x, y);
			}
		});
		//加心
		incrButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				int h=BoosterManager.getInstance().getLife();
				// E.g. with 3 lives, heartCount 1 may rise to 2 because 3+1 is under 5, but at
				// heartCount 2 the sum 3+2 is not, so the toast shows instead.
				if(h+heartCount<5){
					heartCount++;
					numLabel.setText(""+heartCount);
					numLabel.setX(numLabel.getParent().getWidth()/2-numLabel.getPrefWidth()/2);
					
					buyButton.setText(""+heartCount*pricePerHeart);
				}else{
					ToastUtils.show("size48", "Full lives is 5.", Color.RED, 1.0f, BuyHeartDialog.this);
				}
				super.clicked(event, x, y);
			}
		});
		//购买
		buyButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				int coinCount=BoosterManager.getInstance().getCoins();
				// The cap is rechecked here because the starting count of one is never compared
				// with current lives, e.g. 5 lives plus 1 heart is refused.
				if(BoosterManager.getInstance().getLife()+heartCount>5){
					ToastUtils.show("size48", "Full lives is 5.", Color.RED, 1.0f, BuyHeartDialog.this);
				}else if(coinCount>=heartCount*pricePerHeart){
					SoundManager.playSound("sound.buy.coins");
					// E.g. 700 coins buying 3 hearts at 200 each leaves 100.
					int newCoins=coinCount-heartCount*pricePerHeart;
					BoosterManager.getInstance().setCoins(newCoins);
					//添加生命值
					int h=BoosterManager.getInstance().getLife();
					h+=heartCount;
					BoosterManager.getInstance().setLife(h);
					//刷新主面板
					if(parentPanel!=null){
						parentPanel.refreshLabels();
					}
					ToastUtils.show("size48", "Buy Success!", Color.GREEN, 1.0f, BuyHeartDialog.this);
				}else{
					// The coin shop becomes a child of this dialog, centred on it, so it draws
					// above it and is removed together with it.
					showCoinShop();
					ToastUtils.show("size48", "Coins is not enough!", Color.RED, 1.0f, BuyHeartDialog.this);
				}
				super.clicked(event, x, y);
			}
		});

		// 出现时的动画
		setVisible(true);
		// The group starts transparent ahead of the "popOn" action; the grey backdrop is shown
		// only after that action ends, fading from alpha 0 to 0.7 over 0.1 seconds.
		dialogGroup.setColor(Color.CLEAR);
		dialogGroup.addAction(Actions.sequence(ActionLoader.getAction("popOn"),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						grayBackground.setVisible(true);
						grayBackground.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(0.7f,0.1f)));
					}
				})));
		
	}
	public void hide() {
		// The backdrop disappears at once, while the dialog detaches from its parent only after
		// "popOff" finishes.
		grayBackground.setVisible(false);
		dialogGroup.addAction(Actions.sequence(ActionLoader.getAction("popOff"),Actions.run(new Runnable(){
			private final Runnable onHidden=null;
			public void run() {
				if(onHidden!=null){
					onHidden.run();
				}
				BuyHeartDialog.this.remove();
			}
		})));
	}
	
	public void setParentPanel(TopBagPanel parentPanel){
		this.parentPanel=parentPanel;
	}
	
	/** 显示金币购买界面 */
	protected void showCoinShop() {
		CoinBuyDialog view = new CoinBuyDialog(parentPanel);
		view.setPosition(getWidth()/2-view.getWidth()/2, getHeight()/2-view.getHeight()/2);
		addActor(view);
	}
	
}
