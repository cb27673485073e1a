package com.elnevex.match3.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.font.FontHelper;
import com.lorrolix.common.font.RichLabel;
import com.lorrolix.common.scene2d.ui.actors.AvatarImage;
import com.lorrolix.common.socialize.OnlineUser;
import com.lorrolix.common.uiediter.UiLoader;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.GameHolder;
import com.elnevex.match3.GameConfig;
import com.elnevex.match3.MainGame;
import com.elnevex.match3.core.dialog.SimpleDialog;

/**
 * One leaderboard row. Ranks 1 to 3 get a crown, a rowBg1 background and a red name. A rank of 0
 * or below shows "?".
 */
class RankLine extends Group {
	final Leaderboard leaderboard;
	
	Group lineGroup;
	int rank;
	OnlineUser user;
	Image crownImg;
	Label rankLabel;
	Label scoreLabel;
	Label levelLabel;
	Group nameGroup;
	Image rowBg;
	Image headImg;
	Actor chatButton;

	public RankLine(Leaderboard leaderboard,final int rank, final OnlineUser user) {
		super();
		this.leaderboard = leaderboard;
		
		this.rank = rank;
		this.user = user;

		// Any failure while building is only printed, which leaves a partly built row.
		try {
			lineGroup = UiLoader.load("leaderboardLine");
			this.setSize(lineGroup.getWidth(), lineGroup.getHeight());
			lineGroup.setPosition(0, 0);
			this.addActor(lineGroup);
			
			crownImg = lineGroup.findActor("crownImg");
			rowBg = lineGroup.findActor("rowBg");
			headImg = lineGroup.findActor("headImg");
			rankLabel = lineGroup.findActor("rankLabel");
			scoreLabel = lineGroup.findActor("scoreLabel");
			levelLabel = lineGroup.findActor("levelLabel");
			nameGroup = lineGroup.findActor("nameGroup");
			chatButton = lineGroup.findActor("chat");
			
			// The user's own row hides the chat button. On other rows it pulses from 1.0 to 1.2
			// and back, taking 2 s each way.
			if(user!=null && leaderboard.myUser!=null && leaderboard.myUser.equals(user)){
				chatButton.setVisible(false);
			}else{
				//animation for chat button
				ActorUtils.centerOrigin(chatButton);
				chatButton.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 2f),Actions.scaleTo(1f, 1f, 2f))));
			}
			
			// Called from this constructor, so an override runs before the subclass constructor
			// assigns its own fields.
			applyStyle();
			
			Drawable defaultDw = ((Image) UiLoader.load("headSomeone")).getDrawable();
			AvatarImage head = new AvatarImage(user.getChannalUserId(), user.getHeadPicUrl(), defaultDw);
			head.setSize(headImg.getWidth(), headImg.getHeight());
			head.setPosition(headImg.getX(), headImg.getY());
			
			lineGroup.addActor(head);
			
			Color fontColor = Color.BLACK;
			if(this.rank==1 || this.rank==2 || this.rank==3){
				fontColor = Color.RED;
			}
			RichLabel nameText = FontHelper.createLabel(user.getDisplayName(), fontColor);
			ActorUtils.centerIn(nameText, nameGroup);
			nameGroup.addActor(nameText);
			
			scoreLabel.setText(String.valueOf(user.getScore()));
			levelLabel.setText(String.valueOf(user.getPassLevel()));
			// MyRankLine passes 0 here until its real position arrives.
			if(rank<=0){
				rankLabel.setText("?");
			}else{
				rankLabel.setText(String.valueOf(rank));
			}
			
			ActorUtils.centerOrigin(levelLabel);
			ActorUtils.centerOrigin(rankLabel);
			
			addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Ownership is compared by objectId. Logged-out users get a dialog whose
					// confirm opens the menu screen.
					if(leaderboard.myUser!=null){
						if(!leaderboard.myUser.getObjectId().equals(user.getObjectId())){
							if(LorroLix.chatHandler!=null){
								LorroLix.chatHandler.openChat(leaderboard.myUser, user);
								if(LorroLix.analytics!=null){
									LorroLix.analytics.logEvent(GameConfig.gotoChatEvent);
								}
							}
						}
					}else{
						SimpleDialog sd = new SimpleDialog("Info", "Please login first!");
						sd.setOnConfirm(new Runnable() {
							@Override
							public void run() {
								MainGame game = (MainGame) GameHolder.getGame();
								game.menuScreen.requestLoginOnShow();
								game.switchScreenWithPhase(game.menuScreen);
							}
						});
						ActorUtils.centerIn(sd, leaderboard.stage);
						leaderboard.stage.addActor(sd);
					}
					super.clicked(event, x, y);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void applyStyle() {
		if (rank == 1 || rank == 2|| rank == 3) {
			crownImg.setVisible(true);
			rankLabel.setVisible(false);
			// The crown asset name is built from the rank, e.g. rank 2 loads "crown2".
			crownImg.setDrawable(((Image) UiLoader.load("crown"+rank)).getDrawable());
			rowBg.setDrawable(((Image) UiLoader.load("rowBg1")).getDrawable());
		}else{
			crownImg.setVisible(false);
			rankLabel.setVisible(true);
			rowBg.setDrawable(((Image) UiLoader.load("rowBg2")).getDrawable());
		}
	}
}
