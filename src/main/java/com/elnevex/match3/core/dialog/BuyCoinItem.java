/*
 * Builds one row of a coin-shop list from the "buyCoinLine" layout, showing a coin icon, the coin
 * amount and a buy button. The button shows the store's local price when billing reports one, and
 * otherwise "$ " plus the fallback price. Tapping it starts a purchase through the billing service
 * and greys out and disables the button until a result arrives. The result is handled on the
 * render thread, where a success asks the parent CoinBuyDialog to animate the coins from this
 * row's icon and then refresh its header.
 */
package com.elnevex.match3.core.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.AdResult;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.font.FontFactory;
import com.lorrolix.common.scene2d.ui.actors.LabelButton;
import com.lorrolix.common.uiediter.UiLoader;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.ToastUtils;

import java.util.Map;

final class BuyCoinItem extends Group {
	String productId;
	Actor popularBadge;
	int coins;
	/**
	 * Stays null when billing is absent or the product info has no "price" entry, and the button
	 * then keeps the fallback text.
	 */
	String localPrice;
	Image coinImage;
	LabelButton buyButton;
	final CoinBuyDialog parent;
	private float price;
	private String iconPath;

	public BuyCoinItem(final CoinBuyDialog parent, final String productId,final String iconPath,
			final int coins, final float price) {
		this.parent = parent;
		this.productId = productId;
		this.iconPath = iconPath;
		this.coins = coins;
		this.price = price;
		if (LorroLix.billing != null) {
			Map<String, String> map = LorroLix.billing.getProductInfo(productId);
			if (map != null && map.get("price") != null) {
				localPrice = map.get("price");
			}
		}

		Group group = UiLoader.load("buyCoinLine");
		group.setPosition(0, 0);
		// The row takes the loaded layout's size, so a container can lay rows out by their height.
		setSize(group.getWidth(), group.getHeight());
		addActor(group);

		coinImage = group.findActor("img");
		Label coinsLabel = group.findActor("coinsLabel");
		buyButton = group.findActor("buy");
		popularBadge = group.findActor("popular");

		coinImage.setDrawable(ActorUtils.getDrawable(this.iconPath));
		coinsLabel.setText(""+this.coins);
		ActorUtils.adjust(coinsLabel);
		
		buyButton.setFont(FontFactory.getFont("size30_bold"));
		// Fallback label, e.g. price 0.99f reads "$ 0.99"; the next step overwrites it when a
		// store price exists.
		buyButton.setText("$ " + this.price);
		if (localPrice != null) {
			buyButton.setText(localPrice);
		}

		buyButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				// With no billing service a tap only plays the click sound and no purchase starts.
				if (LorroLix.billing != null) {
					buyButton.getLabel().setColor(Color.LIGHT_GRAY);
					// Touch stays disabled until the callback re-enables it, so a second tap
					// cannot start another purchase of this product meanwhile.
					buyButton.setTouchable(Touchable.disabled);
					LorroLix.billing.purchase(productId,new ResultCallback() {
						@Override
						public void onResult(final AdResult result) {
							// The UI changes are posted with Gdx.app.postRunnable so they run on
							// the render thread, whichever thread delivers the billing result.
							Gdx.app.postRunnable(new Runnable(){
								public void run() {
									//恢复购买按钮
									buyButton.getLabel().setColor(Color.WHITE);
									buyButton.setTouchable(Touchable.enabled);
									if(result.success){//成功
										// The header refresh is passed as the animation's
										// completion, so the labels update when the coin animation
										// ends rather than at once.
										parent.animateCoins(coins, coinImage, new Runnable(){
											@Override
											public void run() {
												if(parent.header!=null){
													parent.header.refreshLabels();
												}
											}
										});
										ToastUtils.show("size40","Success buy " + coins +" coins!", Color.BLACK,1.5f,parent);
									}else{//失败
										ToastUtils.show("size40","Buy Failure!", Color.RED,1.5f,parent);
									}
								}
							});
						}
					});
				}
				super.clicked(event, x, y);
			}
		});
	}
}
