/*
 * Lists the user's recent conversations, one row per chat partner. When logged in, createActors
 * starts a spinner and fetches unread messages for the current user; on success the work moves to
 * the render thread, merges them with locally stored recent chats, groups them by sender in
 * buildChatEntries, then sorts newest first and adds ChatLine rows in refreshChatList. When not
 * logged in, a dialog sends the user to the menu screen with a login request. Back plays a click
 * and goes to the level select screen.
 */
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
import com.lorrolix.common.socialize.entity.ChatMessage;
import com.lorrolix.common.socialize.entity.LatelyChat;
import com.lorrolix.common.uiediter.UiLoader;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.GameHolder;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.data.chat.LatelyChatDao;
import com.elnevex.match3.GameConfig;
import com.elnevex.match3.MainGame;
import com.elnevex.match3.core.dialog.SimpleDialog;
import com.elnevex.match3.core.utils.OnlineGamePreferencesHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LatestChatScreen extends BaseScreen {
	Actor closeButton;

	Table chatTable;
	ScrollPane scrollPane;
	Actor loadingIcon;
	OnlineUser currentUser;
	private List<ChatEntry> chatEntries;

	DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	DateFormat shortDateFormat = new SimpleDateFormat("MM/dd/yy");

	/**
	 * Returns date2.compareTo(date1), so a result above 0 means the first string is earlier: 10:00
	 * against 11:00 gives a positive value, which puts newer entries first when sorting. A null or
	 * unparsable string gives 0, so the two count as equal.
	 */
	final int compareDates(String dateString1, String dateString2) {
		int compareResult = 0;
		if (dateString1 != null && dateString2 != null) {
			try {
				Date date1 = dateTimeFormat.parse(dateString1);
				Date date2 = dateTimeFormat.parse(dateString2);
				compareResult = date2.compareTo(date1);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return compareResult;
	}

	/**
	 * The first message from a sender creates its entry; each later one adds to unreadCount when
	 * its state is 0 and replaces latestMessage when newer. For example, three messages from one
	 * sender, two with state 0, give unreadCount 2.
	 */
	private void buildChatEntries(List<ChatMessage> chatMessages) {
		Map<String, ChatEntry> map = new HashMap<String, ChatEntry>();

		if (chatMessages != null && chatMessages.size() > 0) {
			for (ChatMessage cm : chatMessages) {
				ChatEntry ce = map.get(cm.getSender());
				if (ce != null) {
					if (cm.getState() == 0) {
						ce.unreadCount++;
					}

					// A result below 0 means cm was created after the stored latest message.
					if (compareDates(cm.getCreatedAt(),
							ce.latestMessage.getCreatedAt()) < 0) {
						ce.latestMessage = cm;
					}
				} else {
					ce = new ChatEntry(this);
					ce.latestMessage = cm;

					if (cm.getState() == 0) {
						ce.unreadCount = 1;
					}

					map.put(cm.getSender(), ce);
				}
			}

			// The list is not replaced when there are no messages, so the empty list from resetState
			// stays. HashMap order is arbitrary, and refreshChatList sorts the entries.
			if (map.size() > 0) {
				chatEntries = new ArrayList<ChatEntry>();

				Set<String> keys = map.keySet();
				for (String key : keys) {
					ChatEntry ce = map.get(key);
					chatEntries.add(ce);
				}
			}
		}
	}

	/**
	 * Sorting with compareDates puts the most recent conversation first; rows are appended to
	 * chatTable, which is not cleared here.
	 */
	final void refreshChatList() {
		if (chatEntries != null && chatEntries.size() > 0) {
			Collections.sort(chatEntries, new Comparator<Object>() {
				@Override
				public int compare(Object obj1, Object obj2) {
					ChatEntry ce1 = (ChatEntry) obj1;
					ChatEntry ce2 = (ChatEntry) obj2;
					String date1 = ce1.latestMessage.getCreatedAt();
					String date2 = ce2.latestMessage.getCreatedAt();

					return compareDates(date1, date2);
				}
			});

			List<ChatEntry> sortedChatEntries = chatEntries;

			try {
				// All contents go to FontHelper before the rows below are built. A failure is
				// only logged, and the rows are still added.
				String chinese = "";
				for (int i = 0; i < sortedChatEntries.size(); i++) {
					ChatEntry ce = sortedChatEntries.get(i);
					if (ce.latestMessage.getContent() != null) {
						chinese += ce.latestMessage.getContent();
					}
				}

				FontHelper.addFont(chinese);
			} catch (Exception e) {
				Gdx.app.error(GameConfig.logTag, "addFont() - error,e=" + e.getMessage(), e);
			}

			// i starts at 1, so each ChatLine gets its 1-based position in the sorted list.
			for (int i = 1; i <= chatEntries.size(); i++) {
				ChatEntry ce = chatEntries.get(i - 1);

				ChatLine line = new ChatLine(this, i, ce);
				chatTable.row();
				chatTable.add(line);
			}
		}

		// Hidden even when there are no entries, ending the spinner started in createActors.
		loadingIcon.setVisible(false);
	}

	@Override
	protected void onEnter() {
		closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onBack();
				super.clicked(event, x, y);
			}
		});
	}

	@Override
	protected void resetState() {
		chatEntries = new ArrayList<ChatEntry>();
	}

	@Override
	protected void createActors() {
		Group group = UiLoader.load("ui/screen/latestchat.xml");
		stage.addActor(group);

		Group chatGroup = group.findActor("group");
		closeButton = group.findActor("close");

		chatTable = new Table();
		scrollPane = new ScrollPane(chatTable);
		// Only vertical scrolling is allowed, and the pane fills the layout's "group" actor.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setSize(chatGroup.getWidth(), chatGroup.getHeight());
		scrollPane.setPosition(0, 0);

		chatGroup.addActor(scrollPane);

		// -- 加载
		if (SocializeSession.instance != null
				&& SocializeSession.instance.isLoggedIn()) {
			currentUser = OnlineGamePreferencesHelper.getInstance().getOnlineUser();

			loadingIcon = group.findActor("loading");
			loadingIcon.setVisible(true);
			ActorUtils.centerOrigin(loadingIcon);
			loadingIcon.addAction(Actions.forever(Actions.rotateBy(-360,
					1.0f)));
			// 获取所有
			BmobHelper.getAllUnreadMessages(currentUser.getObjectId(),
					new ResultCallback() {
						@SuppressWarnings("unchecked")
						@Override
						public void onResult(AdResult result) {
							// When result.success is false nothing is posted, so the loading icon
							// keeps spinning.
							if (result.success) {
								final List<ChatMessage> chatMessages = (List<ChatMessage>) result.data;
								// postRunnable runs the merge and the row building on the
								// rendering thread, where scene2d actors are changed.
								Gdx.app.postRunnable(new Runnable() {
									@Override
									public void run() {
										List<ChatMessage> allMessages = new ArrayList<ChatMessage>();
										
										// 1） 把客户端所有的latest chat都加入这个
										List<LatelyChat> latelyChats = LatelyChatDao.findAll();
										if (latelyChats != null && latelyChats.size() > 0) {
											for (LatelyChat lc : latelyChats) {
												ChatMessage cm = new ChatMessage();
												cm.setContent(lc.getContent());
												cm.setCreatedAt(lc.getCreatedAt());
												// Local records are marked state 1, so they never
												// add to an unread count.
												cm.setState(1);
												
												// Turns each local record so that its sender is the
												// other party: kept as is when the current user
												// received it, swapped when the current user sent
												// it.
												if (lc.getReceiver() != null && lc.getReceiver().equals(currentUser.getObjectId())) {													
													cm.setSender(lc.getSender());
													cm.setReceiver(lc.getReceiver());
												} else {													
													cm.setSender(lc.getReceiver());
													cm.setReceiver(lc.getSender());
												}
												
												allMessages.add(cm);
											}
										}
										
										// Fetched messages come after the local ones, and grouping
										// by sender merges both kinds for each partner.
										allMessages.addAll(chatMessages);
										buildChatEntries(allMessages);
										refreshChatList();
										
									}
								});
							}
						}
					});
		} else {
			// Asks the menu screen to request a login when shown, then switches to it once the
			// dialog is confirmed.
			Runnable r = new Runnable() {
				public void run() {
					MainGame game = (MainGame) GameHolder.getGame();
					game.menuScreen.requestLoginOnShow();
					game.switchScreenWithPhase(game.menuScreen); // 切换逻辑
				}
			};

			SimpleDialog d = new SimpleDialog("Info", "Please login first!");
			d.setOnConfirm(r);
			ActorUtils.centerIn(d, stage);
			stage.addActor(d);
		}
	}

	@Override
	protected void onBack() {

		SoundManager.playSound("sound.button.click");

		MainGame game = (MainGame) GameHolder.getGame();
		// Back always leads to the level select screen.
		game.switchScreenWithPhase(game.levelScreen); // 切换逻辑
	}
}
