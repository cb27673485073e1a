/*
 * Shows a purchase dialog for one booster type. The loaded layout slides in from the left, and a
 * count picker sets how many units to buy. The buy button charges count times the booster's price
 * in coins. A successful purchase deducts coins through BoosterManager, sends the new coin total
 * to the server when a session is logged in, and adds the boosters. It then refreshes the owning
 * BoosterPanel and the top bag header before removing the dialog. Too few coins opens a notice
 * whose confirm action layers a CoinBuyDialog on top and slides this dialog's header out.
 */
package com.elnevex.match3.core.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.scene2d.ui.actors.LabelButton;
import com.lorrolix.common.socialize.BmobHelper;
import com.lorrolix.common.socialize.OnlineUser;
import com.lorrolix.common.socialize.SocializeSession;
import com.lorrolix.common.socialize.entity.SocializeUser;
import com.lorrolix.common.uiediter.ActionLoader;
import com.lorrolix.common.uiediter.UiLoader;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.enums.BoosterType;
import com.elnevex.match3.core.hud.BoosterPanel;
import com.elnevex.match3.core.level.view.TopBagPanel;
import com.elnevex.match3.core.utils.BoosterManager;
import com.elnevex.match3.core.utils.OnlineGamePreferencesHelper;

public final class BoosterBuyDialog extends Group {
	BoosterType booster;
	/**
	 * Price of one unit, replaced by booster.getPrice() in the constructor; the buy button label
	 * always shows count*price.
	 */
	int price = 200;
	/**
	 * Units being bought; starts at 1, the decrement button never takes it below 1, and the
	 * increment button has no upper bound.
	 */
	int count = 1;

	/**
	 * When true the constructor creates its own TopBagPanel above the content; the constructor
	 * sets it true before that check.
	 */
	boolean showHeader;
	TopBagPanel header;

	
	Group content;
	Label titleLabel,descLabel,countLabel;
	Image bigImage,smallImage;
	Actor incrButton,decrButton,closeButton,coinIcon,grayBg;
	LabelButton buyButton;
	Actor dialogBg;
	/**
	 * Owning panel whose counts are refreshed on close and after a purchase; it may be null, so
	 * each use is guarded.
	 */
	BoosterPanel listener;
	
	/**
	 * Reverses the header's slide-in by moving it up one header height in 0.15s; called just
	 * before a CoinBuyDialog with its own header is added on top.
	 */
	public final void moveHeaderUp(){
		if(showHeader&&header!=null)
			header.addAction(Actions.moveBy(0, header.getHeight(), 0.15f));
	}

	public BoosterBuyDialog(BoosterType booster, final BoosterPanel listener) {
		this.booster = booster;
		this.showHeader=true;
		this.header=null;
		this.listener = listener;

		price = booster.getPrice();
		count = 1;

		content = UiLoader.load("ui/component/buy_booster_item.xml");
		//hide to left by default(see showing actions below)
		content.setPosition(-720,0);
		// The group takes the loaded layout's size, so the header can be placed at its top edge
		// and success or notice popups centred against it.
		setSize(content.getWidth(), content.getHeight());
		
		if(showHeader){
			header = new TopBagPanel();
			// The header starts just above the top edge (y equals the dialog height) and is later
			// slid down by its own height once the content has arrived.
			header.setPosition(getWidth()/2-header.getWidth()/2, getHeight());
			addActor(header);
		}
		
		// Added after the header, so the content draws over it.
		addActor(content);

		titleLabel =  content.findActor("titleLabel");
		descLabel =  content.findActor("descLabel");		
		countLabel =  content.findActor("numLabel");		
		bigImage =  content.findActor("bigImg");
		smallImage =  content.findActor("smallImg");
		
		incrButton = content.findActor("incr");
		decrButton = content.findActor("decr");
		
		closeButton = content.findActor("close");
		decrButton = content.findActor("decr");
		coinIcon = content.findActor("coin");	
		grayBg = content.findActor("grayBg");
		buyButton = content.findActor("buy");
		dialogBg = content.findActor("dialogBg");
		
		titleLabel.setText(this.booster.getName());
		// Each label is centred in its parent using its preferred width after the text is set,
		// e.g. a parent 600 wide and a label 200 wide gives x = 200.
		titleLabel.setX(titleLabel.getParent().getWidth()/2-titleLabel.getPrefWidth()/2);
		descLabel.setText(this.booster.getDesc());
		descLabel.setX(descLabel.getParent().getWidth()/2-descLabel.getPrefWidth()/2);		
		countLabel.setText(count+"");
		countLabel.setX(countLabel.getParent().getWidth()/2-countLabel.getPrefWidth()/2);
		bigImage.setDrawable(ActorUtils.getDrawable(this.booster.getImage()));
		smallImage.setDrawable(ActorUtils.getDrawable(this.booster.getImage()));
		
		//横向滑入表演
		content.addAction(Actions.sequence(
				Actions.moveBy(720, 0,0.15f,Interpolation.swingOut),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						// Runs only after the slide finishes: the content moves from x = -720 to x
						// = 0, then the backdrop fades from alpha 0 to 0.7 in 0.1s.
						grayBg.setVisible(true);
						grayBg.addAction(Actions.sequence(
								Actions.alpha(0), Actions.alpha(0.7f, 0.1f)));	
						//若有header，也往下移入
						if(showHeader&&header!=null)
						header.addAction(Actions.moveBy(0, -header.getHeight(), 0.15f));
					}
				})
				));		
		
		
		
		// The initial label is the price of a single unit because count starts at 1.
		buyButton.setText(price+"");
		
		//buy button plays its active action
		buyButton.setOrigin(buyButton.getWidth()/2, buyButton.getHeight()/2);
		buyButton.addAction(ActionLoader.getAction("buttonActive"));
		//dialogBg rotates
		dialogBg.setOrigin(dialogBg.getWidth()/2, dialogBg.getHeight()/2);
		// The background turns -360 degrees every 15 seconds, forever, around the centre set just
		// above.
		dialogBg.addAction(Actions.forever(Actions.rotateBy(-360, 15)));
		
		closeButton.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				// Counts are refreshed even when nothing was bought; removing this group also
				// removes its header child.
				if(BoosterBuyDialog.this.listener!=null)BoosterBuyDialog.this.listener.refreshCounts();
				remove();
				super.clicked(event, x, y);
			}

		});
		
		decrButton.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				// Floor of one unit: a click at count 1 only plays the sound.
				if (count > 1) {
					count --;
					countLabel.setText(count + "");
					ActorUtils.bounce(countLabel);
					// The total is recomputed from count, e.g. price 200 at count 2 shows 400.
					buyButton.setText(count*price+"");
				}
				
				super.clicked(event, x, y);
			}

		});
	
		incrButton.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				// No upper limit here; each click raises the shown total by one price.
				count ++;
				countLabel.setText(count + "");
				ActorUtils.bounce(countLabel);
				buyButton.setText(count*price+"");
				
				super.clicked(event, x, y);
			}

		});
		
		//buy button
		buyButton.addListener(new ClickListener() {

			public void clicked(InputEvent event, float x, float y) {
				// Affordability is checked against the full total, e.g. 3 units at 200 needs at
				// least 600 coins.
				int coins = BoosterManager.getInstance().getCoins();
				if (coins >= (count * price)) {
					SoundManager.playSound("sound.buy.coins");
					int newCoins = coins - count * price;
					BoosterManager.getInstance().setCoins(newCoins);
					
					//sync data to server
					if(SocializeSession.instance!=null&&SocializeSession.instance.isLoggedIn()){
						OnlineUser onlineUser = OnlineGamePreferencesHelper.getInstance().getOnlineUser();
						if(onlineUser!=null){
							SocializeUser user = new SocializeUser();
							user.setObjectId(onlineUser.getObjectId());
							user.setCoin(newCoins);
							BmobHelper.updateUserInfo(user, null);
						}
					}
					
					
					// Bought units are added to the stored count rather than replacing it.
					int newCount = BoosterManager.getInstance().getBoosterCount(booster) + count;
					BoosterManager.getInstance().setBoosterCount(booster,newCount);
					Label label = ActorUtils.createLabel("size32", "Buy success!", Color.BLACK);
					label.setPosition(getWidth()/2-label.getWidth()/2, getHeight()/2-label.getHeight()/2);
					label.setTouchable(Touchable.disabled);
					// The success label goes to the stage, not to this group, and is added before
					// remove() so getStage() is still non-null and the label outlives the dialog.
					getStage().addActor(label);
					if(BoosterBuyDialog.this.listener!=null)BoosterBuyDialog.this.listener.refreshCounts();
					if(header!=null)header.refreshLabels();
					remove();
				} else {
					SoundManager.playSound("sound.button.click");
					// Not enough coins: this dialog stays open and a centred notice is added as
					// its child.
					SimpleDialog dialog = new SimpleDialog("Info","Your gold shortage!");
					dialog.setPosition(getWidth()/2-dialog.getWidth()/2, getHeight()/2-dialog.getHeight()/2);
					addActor(dialog);
					dialog.setOnConfirm(new Runnable(){

						@Override
						public void run() {
							// The byte constructor gives the coin dialog its own header, so this
							// dialog's header is moved out first.
							CoinBuyDialog dialog = new CoinBuyDialog((byte) 0);
							moveHeaderUp();
							addActor(dialog);
						}
						
					});
				}
				super.clicked(event, x, y);
			}
		});	
		
		
	}


}
