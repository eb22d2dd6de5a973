/*
 * Stand-in for Airpush's AdListener (an ad service, not rebuilt).
 */
package com.pokhv.zopub174021;

public interface AdListener {

	enum AdType {
		smartwall, appwall, interstitial
	}

	void noAdAvailableListener();

	void onSmartWallAdClosed();

	void onSmartWallAdShowing();

	void onAdCached(AdType adType);

	void onAdError(String error);

	void onSDKIntegrationError(String message);
}
