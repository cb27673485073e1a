package com.elnevex.match3.core.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.AdResult;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.socialize.BmobHelper;
import com.lorrolix.common.utils.ActorUtils;

import java.util.List;

/**
 * Message icon with the count of the user's unread messages from the server. Without a user id
 * it shows the icon only.
 */
public final class UnreadBadge extends Group {

	public UnreadBadge(String userId, String region, float width, final String font) {
		setSize(width, width);
		Image icon = ActorUtils.createImage(region);
		icon.setSize(width, width);
		addActor(icon);

		if (userId != null) {
			BmobHelper.getAllUnreadMessages(userId, new ResultCallback() {
				@Override
				public void onResult(AdResult result) {
					final List<?> messages = (List<?>) result.data;
					if (result.success && messages != null && messages.size() > 0) {
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								Label count = ActorUtils.createLabel(font, String.valueOf(messages.size()), Color.RED);
								count.setPosition(getWidth() - count.getWidth(), getHeight() - count.getHeight());
								addActor(count);
							}
						});
					}
				}
			});
		}
	}
}
