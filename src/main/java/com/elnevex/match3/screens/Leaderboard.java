package com.elnevex.match3.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.AdResult;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.font.FontHelper;
import com.lorrolix.common.socialize.BmobHelper;
import com.lorrolix.common.socialize.OnlineUser;
import com.lorrolix.common.socialize.SocializeSession;
import com.lorrolix.common.socialize.entity.SocializeUser;
import com.lorrolix.common.uiediter.UiLoader;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.GameHolder;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.GameConfig;
import com.elnevex.match3.MainGame;
import com.elnevex.match3.core.actors.UnreadBadge;
import com.elnevex.match3.core.utils.OnlineGamePreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/** 排行榜 */
public final class Leaderboard extends BaseScreen {
	/**
	 * The page is 1-based and names the next page to request. populateRows advances it after each
	 * page is added.
	 */
	int page = 1;
	int pageSize = 20;
	List<SocializeUser> users;
	OnlineUser myUser;
	/**
	 * Set when leaving through close or messages, so late callbacks do not add rows to a screen
	 * that is no longer shown.
	 */
	boolean cancelled = false;

	Table rowTable;
	ScrollPane scrollPane;
	Actor closeButton;
	Actor loadMoreButton;
	Actor loadingIcon;
	UnreadBadge messageWidget;
	Group messageGroup;
	Group myInfoGroup;
	Group loginGroup;
	Group noLoginGroup;
	
	public Leaderboard() {
		super();
	}

	@Override
	protected void onEnter() {
		closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				cancelled = true;
				onBack();
				super.clicked(event, x, y);
			}
		});
		
		loadMoreButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				// The spinner shows while a page is loading; the next page is asked for only after.
				if (!loadingIcon.isVisible()) {
					loadingIcon.setVisible(true);
					loadRankPage(page, pageSize);
				}
				super.clicked(event, x, y);
			}
		});
		
		if(messageWidget!=null){
			messageWidget.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					SoundManager.playSound("sound.button.click");
					cancelled = true;
					MainGame game = (MainGame) GameHolder.getGame();
					game.switchScreenWithPhase(game.latelyChatScreen);
					super.clicked(event, x, y);
				}
			});
		}
	}

	@Override
	protected void resetState() {
		this.page = 1;
		this.pageSize = 20;
		this.cancelled = false;
		if (SocializeSession.instance != null && SocializeSession.instance.isLoggedIn()) {
			myUser = OnlineGamePreferencesHelper.getInstance().getOnlineUser();
		} else {
			myUser = null;
		}
	}

	@Override
	protected void createActors() {
		Group g = UiLoader.load("ui/screen/leaderboard.xml");
		stage.addActor(g);
		
		messageGroup = g.findActor("messageGroup");
		loginGroup = g.findActor("loginGroup");
		noLoginGroup = g.findActor("noLoginGroup");
		myInfoGroup = g.findActor("myInfoGroup");
		closeButton = g.findActor("close");
		loadMoreButton = g.findActor("loadingMore");
		loadingIcon = g.findActor("loading");
		rowTable = new Table();
		scrollPane = new ScrollPane(rowTable);
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setPosition(0, 0);
		// Logged-in users see their own rank row in myInfoGroup above the list. Otherwise the list
		// sits in noLoginGroup.
		if (myUser != null) {
			scrollPane.setSize(loginGroup.getWidth(), loginGroup.getHeight());
			loginGroup.addActor(scrollPane);
			
			loginGroup.setVisible(true);
			myInfoGroup.setVisible(true);
			noLoginGroup.setVisible(false);

			MyRankLine line = new MyRankLine(this, myUser);
			line.setPosition(myInfoGroup.getWidth()/2 - line.getWidth()/2, myInfoGroup.getHeight()/2 - line.getHeight()/2);
			myInfoGroup.addActor(line);
		} else {
			scrollPane.setSize(noLoginGroup.getWidth(), noLoginGroup.getHeight());
			noLoginGroup.addActor(scrollPane);
			
			noLoginGroup.setVisible(true);
			loginGroup.setVisible(false);
			myInfoGroup.setVisible(false);
		}
		
		
		ActorUtils.centerOrigin(loadingIcon);
		// The loading icon turns one full turn counter-clockwise each second.
		loadingIcon.addAction(Actions.forever(Actions.rotateBy(-360f, 1f)));

		if (myUser != null && myUser.getObjectId() != null) {
			messageWidget = new UnreadBadge(myUser.getObjectId(), "leaderboard/message", messageGroup.getWidth(), "size48");
		} else {
			// Without an objectId the badge is created with a null id.
			messageWidget = new UnreadBadge(null, "leaderboard/message", messageGroup.getWidth(), "size48");
		}
		
		messageGroup.addActor(messageWidget);
		
		loadRankPage(page, pageSize);
	}

	@Override
	protected void onBack() {
		SoundManager.playSound("sound.button.click");
		MainGame game = (MainGame) GameHolder.getGame();
		game.switchScreenWithPhase(game.levelScreen);
	}

	/**
	 * Runs on the render thread. It takes the page held in this.users and clears it afterwards.
	 */
	public void populateRows() {
		List<SocializeUser> users = this.users; 
		//add font
		try{
			// All names on the page go into one addFont call. A failure is only logged, and the
			// rows are still built.
			String texts = "";
			for(int i=0;i<users.size();i++){
				SocializeUser u = users.get(i);
				if(u.getDisplayName()!=null){
					texts+=u.getDisplayName();
				}
			}
			FontHelper.addFont(texts);
		}catch(Exception e){
			Gdx.app.error(GameConfig.logTag, "addFont() - error,e="+e.getMessage(), e);
		}
		
		for (int i = 1; i <= users.size(); i++) {
			OnlineUser u = (OnlineUser) users.get(i-1);
			// Ranks continue across pages, e.g. page 2 with pageSize 20 and i = 1 gives rank 21.
			int rank = (page - 1) * pageSize + i;
			RankLine line = new RankLine(this, rank, u);
			rowTable.row();
			rowTable.add(line);
		}
		
		this.users = null;//release
		// This must stay after the loop, because the rank formula above reads the page that was
		// just loaded. It advances even for an empty page.
		page++;

		loadingIcon.setVisible(false);

		// Once a second page is appended, the list scrolls to the bottom after 0.4 s. The first
		// page stays at the top.
		if (page > 2) {//For the loadMore button
			scrollPane.addAction(Actions.delay(0.4f, Actions.run(new Runnable() {
				@Override
				public void run() {
					scrollPane.scrollTo(0f, 0, stage.getWidth(), stage.getHeight());
				}
			})));
		}
	}

	final void loadRankPage(int page, int pageSize) {
		BmobHelper.getUserTopRank(page, pageSize, new ResultCallback() {
			@Override
			public void onResult(AdResult result) {
				List<SocializeUser> data = (List<SocializeUser>) result.data;
				// A null result becomes an empty list, so populateRows still hides the spinner.
				if (data == null) {
					data = new ArrayList<SocializeUser>();
				}
				final List<SocializeUser> pageUsers = data;
				
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						// The cancelled flag is read on the render thread, just before rows are
						// added. Each page hands its own list to populateRows.
						if (!cancelled) {
							users = pageUsers;
							populateRows();
						}
					}
				});
			}
		});
	}
}
