/*
 * Holds static settings shared across the game: the level count, aspect scale factors, screenshot
 * file names and suffixes, JPEG quality, analytics event names and the log tag.
 */
package com.elnevex.match3;

public final class GameConfig {

	public static int levelCount = 120;
	
	/**
	 * Both start at 1; MainGame.create overwrites them so that one stays 1 and the other is at
	 * most 1, depending on how the screen's height-to-width ratio compares with 16:9.
	 */
	public static float scaleX = 1;
	public static float scaleY = 1;
	
	public static String orgScreenShotName = "orgScreenShot";	
	
	public static String screenShotName = "screenShot";
	
	public static String pngSuffix = ".png";
	public static String jpgSuffix = ".jpg";
	
	public static int jpgQuality = 80;
	
	public static String clickConnectEvent = "click_connect";
	public static String clickRecommendReminderEvent = "click_recommend_reminder";
	public static String clickRecommendImageEvent = "click_recommend_image";
	public static String clickRateImageEvent = "click_rate_image";
	public static String clickLeaderboardEvent = "click_leaderboard";
	public static String clickShopEvent = "click_shop";
	public static String clickMessageEvent = "click_message";
	public static String clickChatEvent = "click_chat";
	public static String gotoChatEvent = "goto_chat";
	public static String clickAdEvent = "click_ad";
	public static String clickAdSuccEvent = "click_ad_succ";
	public static String clickRateEvent = "click_rate";
	public static String clickShareEvent = "click_share";
	public static String clickShareSuccEvent = "click_share_succ";
	
	public static String logTag = "Fruit3";
}
