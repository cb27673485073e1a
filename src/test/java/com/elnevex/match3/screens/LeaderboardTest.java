/*
 * Exercises the leaderboard end to end. Twenty-five users with level 1 scores are seeded, then the
 * board is opened from the level map while signed out, paged, and used to sign in from a row tap.
 * It is opened again to show the player's rank, an unread message count and the chat hook, and
 * once more after logout. Screen switches and actor animations span frames, so every step polls
 * with until and still, and touch lets an actor come to rest before clicking it.
 */
package com.elnevex.match3.screens;

import static com.elnevex.match3.GameHarness.click;
import static com.elnevex.match3.GameHarness.findLabel;
import static com.elnevex.match3.GameHarness.key;
import static com.elnevex.match3.GameHarness.onGl;
import static com.elnevex.match3.GameHarness.still;
import static com.elnevex.match3.GameHarness.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.elnevex.match3.GameHarness;
import com.elnevex.match3.MainGame;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.socialize.BmobHelper;
import com.lorrolix.common.socialize.OnlineUser;
import com.lorrolix.common.socialize.SocializeSession;
import com.lorrolix.common.socialize.entity.ChatMessage;
import org.junit.jupiter.api.Test;

class LeaderboardTest {

	/**
	 * Waits up to 20 seconds for the actor to have no motion, then clicks it on the GL thread so
	 * the click lands where the actor rests.
	 */
	static void touch(Actor actor) throws Exception {
		until(() -> still(actor), 20000);
		onGl(() -> { click(actor); return null; });
	}

	@Test
	void pagesOwnRankChatAndUnreadMessagesOnlyWhenSignedIn() throws Exception {
		// User i scores i*100, so u25 with 2500 ranks first and u1 with 100 ranks 25th, which the
		// row checks below rely on.
		for (int i = 1; i <= 25; i++) {
			OnlineUser user = new OnlineUser();
			user.setObjectId("u" + i);
			user.setDisplayName("P" + i);
			BmobHelper.updateUserInfo(user, null);
			BmobHelper.submitLevelData("u" + i, ProfileDialogTest.result(1, i * 100), null);
		}
		MainGame game = GameHarness.startGame();
		Leaderboard board = game.leaderboardScreen;
		until(() -> game.getScreen() == game.menuScreen && still(game.menuScreen.playButton), 30000);
		onGl(() -> { click(game.menuScreen.playButton); return null; });
		until(() -> game.getScreen() == game.levelScreen, 20000);
		touch(game.levelScreen.leaderboard);
		// The first page holds 20 rows; loadMoreButton brings in the remaining 5.
		until(() -> game.getScreen() == board && board.rowTable.getChildren().size == 20, 20000);
		until(() -> still(board.loadMoreButton), 20000);
		onGl(() -> { click(board.loadMoreButton); click(board.loadMoreButton); return null; }); // the second tap while page 2 loads
		// Page two counts as loaded when there are 25 rows, the last shows rank 25, and the scroll
		// pane has moved down and finished smoothing, with visual scroll equal to the target.
		until(() -> board.rowTable.getChildren().size == 25 && findLabel((Group) board.rowTable.getChildren().peek(), "25") != null
				&& board.scrollPane.getVisualScrollY() > 0
				&& board.scrollPane.getVisualScrollY() == board.scrollPane.getScrollY(), 20000);
		touch(board.rowTable.getChildren().peek());
		// A row tap while signed out raises a login prompt. The OK button is taken only once the
		// prompt text is on the stage, else null is passed.
		touch(onGl(() -> findLabel(board.stage.getRoot(), "Please login first!") == null ? null : board.stage.getRoot().findActor("ok")));
		until(() -> game.getScreen() == game.levelScreen && SocializeSession.instance.isLoggedIn(), 20000);

		ChatMessage message = new ChatMessage();
		message.setSender("u3");
		message.setReceiver("localPlayer");
		message.setContent("hello");
		BmobHelper.sendMessage(message);
		String[] chat = new String[1];
		LorroLix.chatHandler = (me, other) -> chat[0] = me.getObjectId() + " " + other.getObjectId();
		touch(game.levelScreen.leaderboard);
		// Signed in, the local player ranks 26th below the seeded users, and the message group
		// shows the one message sent from u3.
		until(() -> game.getScreen() == board && findLabel(board.myInfoGroup, "26") != null
				&& findLabel(board.messageGroup, "1") != null && board.rowTable.getChildren().size == 20, 20000);
		touch(board.rowTable.getChildren().first());
		assertEquals("localPlayer u25", chat[0]);
		touch(board.messageWidget);
		until(() -> game.getScreen() == game.latelyChatScreen, 20000);

		// Profile -> Logout: the board forgets the player again
		onGl(() -> { key(Keys.ESCAPE); return null; });
		ProfileDialogTest.openProfileAndPick(game, "logout");
		until(() -> game.getScreen() == game.menuScreen && still(game.menuScreen.playButton), 20000);
		onGl(() -> { click(game.menuScreen.playButton); return null; });
		until(() -> game.getScreen() == game.levelScreen, 20000);
		touch(game.levelScreen.leaderboard);
		until(() -> game.getScreen() == board && board.rowTable.getChildren().size == 20, 20000);
		// After logout the own-rank group is hidden and a row tap asks for login again.
		assertFalse(onGl(() -> board.myInfoGroup.isVisible()));
		touch(board.rowTable.getChildren().first());
		until(() -> findLabel(board.stage.getRoot(), "Please login first!") != null, 10000);
	}
}
