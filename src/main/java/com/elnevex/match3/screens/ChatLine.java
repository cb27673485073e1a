package com.elnevex.match3.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.lorrolix.common.AdResult;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.font.FontHelper;
import com.lorrolix.common.font.RichLabel;
import com.lorrolix.common.scene2d.ui.actors.AvatarImage;
import com.lorrolix.common.socialize.BmobHelper;
import com.lorrolix.common.socialize.entity.ChatMessage;
import com.lorrolix.common.socialize.entity.SocializeUser;
import com.lorrolix.common.uiediter.UiLoader;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.SoundManager;

import java.util.Date;

/**
 * One row of the latest-chat list for a ChatEntry. The sender's avatar, display name and unread
 * badge are added later, once the user lookup returns.
 */
final class ChatLine extends Group {
	final LatestChatScreen host;
	
	ChatEntry entry;
	SocializeUser sender;
	Image headImg;
	Image rowBg;
	Label nameLabel;

	public ChatLine(LatestChatScreen host,int index,final ChatEntry entry) {
		super();
		this.host = host;
		this.entry = entry;
		
		final Group g = UiLoader.load("latestChatLine");
		g.setPosition(0, 0);
		this.setSize(g.getWidth(), g.getHeight());
		addActor(g);
		
		headImg = g.findActor("headImg");
		rowBg = g.findActor("rowBg");
		// Even indices get rowBg1 and odd ones rowBg2, so neighbouring rows alternate.
		if(index%2==0){
			rowBg.setDrawable(((Image) UiLoader.load("rowBg1")).getDrawable());
		}else{
			rowBg.setDrawable(((Image) UiLoader.load("rowBg2")).getDrawable());
		}
		
		// The label first shows the sender value stored on the message. It is replaced by the
		// display name after the lookup succeeds.
		nameLabel = FontHelper.createLabel(entry.latestMessage.getSender(), Color.BLACK);
		
		String content = entry.latestMessage.getContent();
		// Content longer than 30 characters is cut to the first 30 plus "...", so a 45-character
		// message shows as 33 characters.
		if(content.length()>30){
			content = content.substring(0,30)+"...";
		}
		RichLabel msgLabel = FontHelper.createLabel(content, Color.DARK_GRAY);
		
		Group nameGroup = g.findActor("nameGroup");
		Group msgGroup = g.findActor("msgGroup");
		Label timeLabel = g.findActor("timeLabel");
		nameGroup.addActor(nameLabel);
		msgGroup.addActor(msgLabel);
		timeLabel.setText(formatTime(entry.latestMessage));
		
		//load sender user info
		final Image itemChild = this.headImg;
		// The result is applied to actors through Gdx.app.postRunnable, so scene changes happen on
		// the render thread.
		BmobHelper.getBmobUser(entry.latestMessage.getSender(), new ResultCallback() {
			@Override
			public void onResult(final AdResult result) {
				if(result.success&&result.data!=null){
					sender = (SocializeUser)result.data;
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							if(sender!=null){
								Drawable defaultDw = ((Image) UiLoader.load("headSomeone")).getDrawable();
								Image head = new AvatarImage(sender.getHeadPicFileName(), sender.getHeadPicUrl(), defaultDw);
								head.setSize(itemChild.getWidth(), itemChild.getHeight());
								head.setPosition(itemChild.getX(), itemChild.getY());
								// The avatar is laid over the placeholder headImg with the same
								// bounds. The placeholder is not removed.
								itemChild.getParent().addActor(head);
								
								//unread message count
								if(entry.unreadCount>0){
									Group g2=new Group();
									g2.setSize(31, 31);
									Image bg = ActorUtils.createCircle(Color.RED, 15);
									bg.setSize(g2.getWidth(), g2.getHeight());
									g2.addActor(bg);
									Label countLabel = ActorUtils.createLabel("size32", String.valueOf(entry.unreadCount), Color.WHITE);
									ActorUtils.centerIn(countLabel,g2);
									g2.addActor(countLabel);
									// A 31x31 badge sits 10 px from the right edge, with its
									// centre 10 px below the row's vertical middle.
									g2.setPosition(ChatLine.this.getWidth()-g2.getWidth()-10, ChatLine.this.getHeight()/2-g2.getHeight()/2-10);
									ChatLine.this.addActor(g2);
								}
								
								String displayName = sender.getDisplayName();
								FontHelper.addFont(displayName);
								nameLabel.setText(displayName);
							}
						}
					});
				}
			}
		});
		
		this.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				// Clicks do nothing until the sender lookup has succeeded, and a chat is never
				// opened with oneself.
				if(host.currentUser!=null && sender!=null && (!host.currentUser.equals(sender))){
					if(LorroLix.chatHandler!=null){
						LorroLix.chatHandler.openChat(host.currentUser,sender);
					}
				}
				super.clicked(event, x, y);
			}
		});
	}
	
	/**
	 * If parsing fails, the raw createdAt string is returned, so the time label is never left
	 * unset.
	 */
	private String formatTime(ChatMessage lastChat) {
		String timeStr = lastChat.getCreatedAt();
		try{
			Date d = host.dateTimeFormat.parse(timeStr);
			timeStr = host.shortDateFormat.format(d);
		}catch(Exception e){
			e.printStackTrace();
		}
		return timeStr;
	}
}
