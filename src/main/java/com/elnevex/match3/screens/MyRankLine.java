package com.elnevex.match3.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.AdResult;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.socialize.BmobHelper;
import com.lorrolix.common.socialize.OnlineUser;
import com.lorrolix.common.socialize.entity.GetUserRankPositionResp;
import com.lorrolix.common.uiediter.UiLoader;
import com.lorrolix.common.utils.ActorUtils;

/**
 * The current user's own row. It starts at rank 0 (shown as "?") and fills in the position when
 * the lookup returns.
 */
final class MyRankLine extends RankLine{

	public MyRankLine(Leaderboard leaderboard,OnlineUser user) {
		super(leaderboard,0,user);
		
		//My rank
		BmobHelper.getUserRankPosition(user.getObjectId(), new ResultCallback() {
			@Override
			public void onResult(AdResult result) {
				if(result.success){
					GetUserRankPositionResp resp = (GetUserRankPositionResp)result.data;
					if(resp!=null){
						// The rank is stored from the callback, but the label only changes on the
						// render thread, and only while the screen is not cancelled.
						rank = resp.getCount();
						
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								if(!leaderboard.cancelled){
									rankLabel.setText(String.valueOf(rank));
									int len = String.valueOf(rank).length();
									if(len==4){
										rankLabel.setFontScale(0.9f);
									}else if(len==5){
										rankLabel.setFontScale(0.85f);
									}else{
										rankLabel.setFontScale(0.8f);
									}
									ActorUtils.centerOrigin(rankLabel);
								}
							}
						});
					}
				}
			}
		});
	}
	
	@Override
	protected void applyStyle() {
		this.chatButton.setVisible(false);
		this.rankLabel.setVisible(true);
		this.crownImg.setVisible(false);
		
		rowBg.setDrawable(((Image) UiLoader.load("rowBg3")).getDrawable());
	}
}
