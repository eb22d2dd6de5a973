/*
 * Stand-in for Mobvista's FloatAdView (an ad service, not rebuilt): it has no ad and says so.
 */
package com.mobvista.sdk.ad;

import android.app.Activity;

public class FloatAdView {

	private AdListener mListener;

	public FloatAdView(Activity activity, AdListener listener) {
		mListener = listener;
		listener.onNoAd();
	}

	/** Mobvista's own spelling. */
	public void onDestory() {
		mListener = null;
	}
}
