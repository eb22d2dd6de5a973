/*
 * Stand-in for AppBrain's AdService (an ad service, not rebuilt): there is never an interstitial to
 * show, so each call answers false.
 */
package com.appbrain;

import android.content.Context;
import android.util.Log;

public class AdService {

	public boolean maybeShowInterstitial(Context context) {
		return showInterstitial(context);
	}

	public boolean showInterstitial(Context context) {
		Log.i("AppBrain", "stand-in: no interstitial");
		return false;
	}
}
