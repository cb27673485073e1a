/*
 * Every ad request and rewarded video reports success before the call returns.
 */
package com.lorrolix.common.stubs;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.AdManager;
import com.lorrolix.common.AdResult;
import com.lorrolix.common.ResultCallback;

/**
 * Stand-in for the platform's ad network (interstitials and rewarded videos): an ad is always
 * ready, and one that is shown is reported watched at once.
 */
public final class StubAdManager implements AdManager {

	@Override
	public void showInterstitial() {
		Gdx.app.log("StubAdManager", "showInterstitial");
	}

	@Override
	public boolean isAdReady() {
		return true;
	}

	@Override
	public void requestAd(ResultCallback callback) {
		Gdx.app.log("StubAdManager", "requestAd: watched");
		callback.onResult(new AdResult(true, null, null));
	}

	@Override
	public boolean isRewardedVideoReady() {
		return true;
	}

	@Override
	public void showRewardedVideo(ResultCallback callback) {
		Gdx.app.log("StubAdManager", "showRewardedVideo: watched");
		callback.onResult(new AdResult(true, null, null));
	}
}
