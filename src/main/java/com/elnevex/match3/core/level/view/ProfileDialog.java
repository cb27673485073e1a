/*
 * Builds the profile popup from an XML layout, shows either the logged-in or the not-logged-in
 * panel, and wires the close, share, login and logout buttons to listeners that call hide with an
 * optional follow-up. The panel pops in, and then ShowGrayBgRunnable fades the gray backdrop in;
 * hide drops the backdrop, plays popOff and ends with HideDialogRunnable. Rank numbers arrive
 * asynchronously through RankResultCallback, which fills score, passLevel and rank and posts
 * RankUpdateRunnable to update the labels.
 */
package com.elnevex.match3.core.level.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.lorrolix.common.font.FontHelper;
import com.lorrolix.common.scene2d.ui.actors.AvatarImage;
import com.lorrolix.common.socialize.BmobHelper;
import com.lorrolix.common.socialize.OnlineUser;
import com.lorrolix.common.socialize.SocializeSession;
import com.lorrolix.common.uiediter.ActionLoader;
import com.lorrolix.common.uiediter.UiLoader;
import com.lorrolix.common.utils.ActorUtils;
import com.elnevex.match3.core.utils.OnlineGamePreferencesHelper;
import com.elnevex.match3.core.utils.UiEffects;

public final class ProfileDialog extends Group {

	private Actor loginButton;
	private Actor logoutButton;
	private Actor shareButton;
	private Actor closeButton;
	private Image headImage;
	Label nameLabel;
	Label passLevelsLabel;
	Label scoreLabel;
	Label rankLabel;

	/** 用户暂时拥有的总分数 */
	int score;
	/** 用户通过的总关卡数 */
	int passLevel;
	/** 用户的排名 */
	int rank = 0;

	/**
	 * Stays null without a logged-in social session, which selects the not-logged-in panel.
	 */
	OnlineUser currentUser;

	/** 灰色背景 */
	Actor grayBg;

	/** 个人资料窗体 */
	private Group dialog;

	public ProfileDialog() {
		if (SocializeSession.instance != null && SocializeSession.instance.isLoggedIn()) {
			currentUser = OnlineGamePreferencesHelper.getInstance().getOnlineUser();
		}

		dialog = UiLoader.load("ui/component/profile_dialog.xml");
		addActor(dialog);
		// The group takes the layout's size, and the layout is then centred inside it.
		setSize(dialog.getWidth(), dialog.getHeight());
		ActorUtils.centerInParent(dialog);

		closeButton = dialog.findActor("close");
		shareButton = dialog.findActor("share");
		loginButton = dialog.findActor("loginWithFacebook");
		logoutButton = dialog.findActor("logout");

		// The login button's playOut action starts as soon as the dialog is built, whichever panel
		// is shown.
		UiEffects.playActorAction(loginButton, "playOut");

		headImage = dialog.findActor("head");
		nameLabel = dialog.findActor("myName");
		passLevelsLabel = dialog.findActor("passLevelsLabel");
		scoreLabel = dialog.findActor("myScoreLabel");
		rankLabel = dialog.findActor("myRankLabel");

		grayBg = dialog.findActor("grayBg");

		Group loginGroup = dialog.findActor("hasLogin");
		Group logoutGroup = dialog.findActor("notLogin");

		if (currentUser != null) {
			// A user with no display name gets the not-logged-in panel too.
			if (currentUser == null || currentUser.getDisplayName() == null) {
				loginGroup.setVisible(false);
				logoutGroup.setVisible(true);
			} else {
				loginGroup.setVisible(true);
				logoutGroup.setVisible(false);

				String name = "";
				if (currentUser != null) {
					name = currentUser.getDisplayName();
				} else {
					name = "user";
				}

				FontHelper.addFont(name);
				nameLabel.setText(name);
				// Placeholders that remain if the rank request fails or returns no data.
				passLevelsLabel.setText("loading...");
				scoreLabel.setText("loading...");
				rankLabel.setText("loading...");

				if (currentUser != null) {
					BmobHelper.getUserRankPosition(currentUser.getObjectId(), new RankResultCallback(this));
				}

				// The "headSomeone" drawable is passed to AvatarImage as the default head picture.
				Image image = UiLoader.load("headSomeone");
				Drawable defaultHeader = image.getDrawable();
				AvatarImage avatar = new AvatarImage(currentUser.getHeadPicFileName(), currentUser.getHeadPicUrl(),
						defaultHeader);

				// The avatar takes the head image's bounds and joins the same parent; added last,
				// it draws over the head image.
				avatar.setBounds(headImage.getX(), headImage.getY(), headImage.getWidth(), headImage.getHeight());
				headImage.getParent().addActor(avatar);
			}
		} else {
			loginGroup.setVisible(false);
			logoutGroup.setVisible(true);
		}

		closeButton.addListener(new CloseClickListener(this));
		shareButton.addListener(new ShareClickListener(this));
		loginButton.addListener(new LoginClickListener(this));
		logoutButton.addListener(new LogoutClickListener(this));

		// 以动作的方式显示个人资料窗体
		setVisible(true);
		// The panel starts transparent before popOn runs, and the backdrop is revealed only once
		// popOn has completed.
		dialog.setColor(Color.CLEAR);
		dialog.addAction(Actions.sequence(ActionLoader.getAction("popOn"), Actions.run(new ShowGrayBgRunnable(this))));
	}

	public final void hide(Runnable callback) {
		// The backdrop vanishes at once while the panel animates out; the group itself becomes
		// invisible only after popOff.
		grayBg.setVisible(false);
		dialog.addAction(Actions.sequence(ActionLoader.getAction("popOff"), Actions.run(new HideDialogRunnable(this, callback))));
	}

}
