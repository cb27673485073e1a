/*
 * Builds the coin shop overlay from buy_coin.xml: six coin packs in a vertically scrolling table,
 * preceded by a watch-ad row when an ad manager is present. Watching an ad requests one through
 * LorroLix.adManager. A successful result claims the reward through BoosterManager, flies 100
 * coins in 20 pieces toward the header, and refreshes the header labels after the last coin lands.
 * The public constructors choose between no header, a header created and slid in by this dialog,
 * or an existing header that receives coin updates without being added as a child. hide() plays
 * popOff and then removes the dialog.
 */
package com.elnevex.match3.core.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.AdResult;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.scene2d.actions.ArcMoveAction;
import com.lorrolix.common.scene2d.ui.actors.LabelButton;
import com.lorrolix.common.uiediter.ActionLoader;
import com.lorrolix.common.uiediter.UiLoader;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.LocalizationManager;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.ToastUtils;
import com.elnevex.match3.GameConfig;
import com.elnevex.match3.core.level.view.TopBagPanel;
import com.elnevex.match3.core.utils.BoosterManager;

public final class CoinBuyDialog extends Group {
	//optional header
	boolean showHeader;
	/**
	 * In the showHeader case this is a panel owned by the dialog; otherwise it is an outside panel
	 * or null, and animateCoins credits BoosterManager directly when it is null.
	 */
	TopBagPanel header;
	
	Group content;
	
	//quick ref to several ui actors/elements
	Actor grayBg;
	Actor closeButton;
	LabelButton watchAdButton;
	Actor coinIcon;
	
	/**
	 * When showHeader is true any passed header is replaced by a new child panel placed just above
	 * the top edge, ready to slide down after popOn.
	 */
	@SuppressWarnings("deprecation")
	private CoinBuyDialog(boolean showHeader,TopBagPanel header){
		this.showHeader = showHeader;
		this.header  = header;
		
		content = UiLoader.load("ui/component/buy_coin.xml");
		setSize(content.getWidth(), content.getHeight());
		addActor(content);
		ActorUtils.bounce(content);
		
		if(showHeader){
			this.header = new TopBagPanel();
			this.header.setPosition(getWidth()/2-this.header.getWidth()/2, getHeight());
			addActor(this.header);
		}
		
		final Group group = content.findActor("contentGroup");
		grayBg = content.findActor("grayBg");
		closeButton = content.findActor("close");
		watchAdButton = content.findActor("watchAd");
		coinIcon = content.findActor("coin");
		
		Table table = new Table();
		ScrollPane scroll = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(table);
		// Horizontal scrolling is off and vertical scrolling on; the pane fills contentGroup from
		// its origin.
		scroll.setScrollingDisabled(true, false);
		scroll.setSize(group.getWidth(), group.getHeight());
		scroll.setPosition(0, 0);
		group.addActor(scroll);
		
		//add coins items
		Group watchAdLine = content.findActor("watchAdLine");
		// Hidden and left out of the table unless an ad manager exists.
		watchAdLine.setVisible(false);
		// Each item receives this dialog as its first argument; the items are added below in
		// creation order, one per row.
		BuyCoinItem item1 = new BuyCoinItem(this,"fls3_coins1","commons/coins1",1000,1);
		BuyCoinItem item2 = new BuyCoinItem(this,"fls3_coins2","commons/coins2",3200,3);
		BuyCoinItem item3 = new BuyCoinItem(this,"fls3_coins3","commons/coins3",6800,6);
		BuyCoinItem item4 = new BuyCoinItem(this,"fls3_coins4","commons/coins4",12000,10);
		BuyCoinItem item5 = new BuyCoinItem(this,"fls3_coins5","commons/coins5",25000,20);
		BuyCoinItem item6 = new BuyCoinItem(this,"fls3_coins6","commons/coins6",70000,49.999f);
		
		//show ad
		if(LorroLix.adManager!=null){
			table.row();
			table.add(watchAdLine);
			watchAdLine.setVisible(true);
		}
		
		table.row();
		table.add(item1);
		table.row();
		table.add(item2);
		table.row();
		table.add(item3);
		table.row();
		table.add(item4);
		table.row();
		table.add(item5);
		table.row();
		table.add(item6);
		
		//disable watch ad button if no ad
		if(LorroLix.adManager!=null&&!LorroLix.adManager.isAdReady()){
			watchAdButton.getLabel().setColor(Color.LIGHT_GRAY);
			watchAdButton.setTouchable(Touchable.disabled);
		}else{
			watchAdButton.getLabel().setColor(Color.WHITE);
			watchAdButton.setTouchable(Touchable.enabled);
		}
		
		//bind listeners
		closeButton.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				hide();
				super.clicked(event, x, y);
			}

		});	
		
		watchAdButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");

				// The click is logged before the network and ad checks, so it is counted even when
				// no ad is shown.
				if(LorroLix.analytics!=null){
					LorroLix.analytics.logEvent(GameConfig.clickAdEvent);
				}
				
				// checkNetworkConnected shows its own notice when offline; with no ad manager the
				// click does nothing further.
				if(checkNetworkConnected()&&LorroLix.adManager!=null){
					if(LorroLix.adManager.isAdReady()){
						// Disabled before the request so repeated taps cannot start a second
						// request while one is pending.
						watchAdButton.getLabel().setColor(Color.LIGHT_GRAY);
						watchAdButton.setTouchable(Touchable.disabled);
		        		ResultCallback rc = new ResultCallback(){

							@Override
							public void onResult(final AdResult result) {
								// The result is handled through Gdx.app.postRunnable so all actor
								// changes happen on the libGDX render thread, whatever thread
								// delivers the result.
								Gdx.app.postRunnable(new Runnable(){

									@Override
									public void run() {
										// The label is reset on either outcome; after a success
										// the button stays disabled.
										watchAdButton.setText("Free");
										if(result.success){
											//let manager claim the ad reward
											BoosterManager.getInstance().onAdWatched();
											// 100 coins split over 20 flying coins credits 5 per
											// coin as each one lands.
											animateCoins(100,coinIcon,new Runnable(){
												@Override
												public void run() {
													//refresh panel
													if(CoinBuyDialog.this.header!=null)
													CoinBuyDialog.this.header.refreshLabels();
												}
											});
											ToastUtils.show("size48", "Success get 100 coins!",Color.BLACK,3,CoinBuyDialog.this);
											
											if(LorroLix.analytics!=null){
												LorroLix.analytics.logEvent(GameConfig.clickAdSuccEvent);
											}
										}else{
											//if there is error code while ad completion, show message.
											ToastUtils.show("size40", result.message,Color.RED,3,CoinBuyDialog.this);
											//enable watch ad button after ad failure
											watchAdButton.getLabel().setColor(Color.WHITE);
											watchAdButton.setTouchable(Touchable.enabled);
										}
									}
								});

							}};
		        
						LorroLix.adManager.requestAd(rc);
						
		        		// Set after requestAd returns; a posted result runs on a later frame, so
		        		// its Free label replaces this one.
		        		watchAdButton.setText("loading...");
					}else{
						ToastUtils.show("size40", "No ad available,try it later!",Color.RED,3,CoinBuyDialog.this);
					}
				}
					
				super.clicked(event, x, y);
			}
		});
			
		setVisible(true);
		// Content starts fully transparent; the backdrop fade and header slide run only after
		// popOn completes.
		content.setColor(Color.CLEAR);
		content.addAction(Actions.sequence(
				ActionLoader.getAction("popOn"),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						grayBg.setVisible(true);
						grayBg.addAction(Actions.sequence(
								Actions.alpha(0), Actions.alpha(0.7f, 0.1f)));	
						//若有header，也往下移入
						if(CoinBuyDialog.this.showHeader&&CoinBuyDialog.this.header!=null)
						CoinBuyDialog.this.header.addAction(Actions.moveBy(0, -CoinBuyDialog.this.header.getHeight(), 0.15f));
					}
				})
				));
	}
	
	public CoinBuyDialog() {
		this(false,null);
	}
	
	//always shows the header
	public CoinBuyDialog(byte withHeader) {
		this(true,null);
	}
	
	public CoinBuyDialog(TopBagPanel header) {
		// The given header receives coin updates and label refreshes but is not added to this
		// group or slid in.
		this(false,header);
	}
	
	//flies 20 coins from start to the header coin icon
	final void animateCoins(final int coins,final Actor start,final Runnable callback){
		// count is fixed at 20 and perCoin uses integer division, e.g. 100 coins gives 5 per coin.
		int count = 20;
		final int perCoin = coins/count;
		SoundManager.playSound("sound.reward.coin");
		for(int i=0;i<count;i++){
			final int index =i;
			final Actor coin = UiLoader.load("coin");
			//coin will pop out from the center of start
			coin.setSize(60, 60);
			ActorUtils.bounce(coin);
			// Converted into this group's coordinates because the coin is added here, while start
			// may sit deeper inside the content tree.
			Vector2 v2 = start.localToAscendantCoordinates(this, new Vector2(start.getWidth()/2, start.getHeight()/2));
			coin.setPosition(v2.x, v2.y, Align.center);
			addActor(coin);
			//coin will run to header coin/gold icon.
			ArcMoveAction move = new ArcMoveAction(425f, 1170f, 0.3f, 0.15f,true);
			move.setInterpolation(Interpolation.exp5);
			// Coins launch 0.05s apart, so the last one starts 0.95s after the first; each scales
			// to 1.5 while moving, then credits its share and removes itself.
			coin.addAction(Actions.sequence(
					Actions.delay(i*0.05f),
					Actions.parallel(
							Actions.scaleTo(1.5f, 1.5f,0.15f),
							move),
					Actions.run(new Runnable(){
						@Override
						public void run() {
							if(header!=null)
							header.addCoins(perCoin);
							else BoosterManager.getInstance().addCoins(perCoin);
							coin.remove();
							// Index 19 is the last of the 20 coins; the callback is scheduled on
							// this dialog 0.5s later, so it still runs after that coin is removed.
							if(index==19&&callback!=null){
								addAction(Actions.sequence(
										Actions.delay(0.5f),
										Actions.run(callback)));
							}
						}
					})
					));
		}
	}	

	public final void hide() {
		// The backdrop disappears at once, before popOff plays; the group itself is removed only
		// when popOff ends.
		grayBg.setVisible(false);
		content.addAction(Actions.sequence(
				ActionLoader.getAction("popOff"),
				Actions.run(new Runnable() {
					
					private final Runnable callback =null; 
					
					@Override
					public void run() {
						if(callback!=null) callback.run();
						remove();
					}
				})
				));
	}
	
	protected final boolean checkNetworkConnected(){
		// Returns false only when a checker exists and reports no connection, after adding a
		// notice dialog; with no checker it returns true.
		if(LorroLix.networkChecker!=null&&!LorroLix.networkChecker.isConnected()){
	    	String msg = LocalizationManager.getInstance().getString("pleaseConnectNetwork");
	    	SimpleDialog dialog = new SimpleDialog("Info",msg);
	    	dialog.setPosition(getWidth()/2-dialog.getWidth()/2, getHeight()/2-dialog.getHeight()/2);
	    	addActor(dialog);
	    	return false;
		}else{
			return true;
		}
	}
}
