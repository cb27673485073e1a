/*
 * The ad calls the game makes; requestAd and showRewardedVideo answer through a ResultCallback.
 */
package com.lorrolix.common;

/**
 * Interstitial and rewarded video ads.
 */
public interface AdManager {
	void showInterstitial();

	boolean isAdReady();

	void requestAd(ResultCallback callback);

	boolean isRewardedVideoReady();

	void showRewardedVideo(ResultCallback callback);
}
