/*
 * Stand-in for Mobvista's AdListener (an ad service, not rebuilt).
 */
package com.mobvista.sdk.ad;

import com.mobvista.sdk.Msg;

public interface AdListener {
	void onAdShow();

	void onAdError(Msg msg);

	void onAdClose();

	void onNoAd();

	void onAdClick();
}
