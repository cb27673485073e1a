/*
 * Seeds two users and chat data, then goes from the menu to the leaderboard and on to the recent
 * chats screen. It checks that the screen shows one row per chat partner, newest first, with the
 * latest text and the unread count, and that touching a row opens a chat with that partner. Server
 * data is written before startGame. The local chat history is written after it, through Gdx.app.
 */
package com.elnevex.match3.screens;

import static com.elnevex.match3.GameHarness.click;
import static com.elnevex.match3.GameHarness.findLabel;
import static com.elnevex.match3.GameHarness.onGl;
import static com.elnevex.match3.GameHarness.still;
import static com.elnevex.match3.GameHarness.until;
import static com.elnevex.match3.screens.LeaderboardTest.touch;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.elnevex.match3.GameHarness;
import com.elnevex.match3.MainGame;
import com.lorrolix.common.CommonConfig;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.socialize.BmobHelper;
import com.lorrolix.common.socialize.OnlineUser;
import com.lorrolix.common.socialize.entity.ChatMessage;
import org.junit.jupiter.api.Test;

class RecentChatsTest {

	/**
	 * The message is kept by reference, so the date set after sendMessage replaces the time
	 * stamped there; setting it first would be overwritten. The fixed days order the rows: 01 and
	 * 03 from u1, 02 for the local chat to u2.
	 */
	static void send(String from, String content, String day) {
		ChatMessage message = new ChatMessage();
		message.setSender(from);
		message.setReceiver("localPlayer");
		message.setContent(content);
		BmobHelper.sendMessage(message);
		message.setCreatedAt("2024-01-" + day + " 10:00:00");
	}

	@Test
	void oneRowPerPartnerWithTheNewestMessageAndUnreadCount() throws Exception {
		// Registering the partners first gives the rows the names Pu1 and Pu2.
		for (String id : new String[] {"u1", "u2"}) {
			OnlineUser user = new OnlineUser();
			user.setObjectId(id);
			user.setDisplayName("P" + id);
			BmobHelper.updateUserInfo(user, null);
		}
		send("u1", "old from u1", "01");
		send("u1", "new from u1", "03");
		MainGame game = GameHarness.startGame();
		onGl(() -> {
			// This stored history holds one outgoing message to u2, dated day 02, which never
			// passes through the server.
			Gdx.app.getPreferences(CommonConfig.preferencesPrefix + "_latelyChat").putString("chats", "[{sender:localPlayer,"
					+ "receiver:u2,content:\"to u2\",createdAt:\"2024-01-02 10:00:00\"}]").flush();
			return null;
		});
		until(() -> game.getScreen() == game.menuScreen && still(game.menuScreen.connectButton), 30000);
		onGl(() -> { click(game.menuScreen.connectButton); return null; });
		until(() -> game.getScreen() == game.levelScreen, 20000);
		touch(game.levelScreen.leaderboard);
		// The label "2" is the unread count of u1's two messages; waiting for it means they have
		// been fetched.
		until(() -> game.getScreen() == game.leaderboardScreen && findLabel(game.leaderboardScreen.messageGroup, "2") != null, 20000);
		touch(game.leaderboardScreen.messageWidget);
		LatestChatScreen chats = game.latelyChatScreen;
		// There are two rows, one per partner, and u1 comes first because its newest message (day
		// 03) is later than the one to u2 (day 02).
		until(() -> game.getScreen() == chats && chats.chatTable.getChildren().size == 2
				&& findLabel((Group) chats.chatTable.getChildren().first(), "Pu1") != null, 20000);
		assertEquals("true true true false", onGl(() -> {
			Group first = (Group) chats.chatTable.getChildren().first();
			Group second = (Group) chats.chatTable.getChildren().get(1);
			// u1's row shows its newest text and 2 unread; u2's row shows the local message and no
			// "1", as nothing unread came from u2.
			return (findLabel(first, "new from u1") != null) + " " + (findLabel(first, "2") != null) + " "
					+ (findLabel(second, "to u2") != null) + " " + (findLabel(second, "1") != null);
		}));
		String[] chat = new String[1];
		// The chat handler is replaced so it records the partner passed when a row is touched.
		LorroLix.chatHandler = (me, other) -> chat[0] = other.getObjectId();
		touch(chats.chatTable.getChildren().first());
		assertEquals("u1", chat[0]);
	}
}
