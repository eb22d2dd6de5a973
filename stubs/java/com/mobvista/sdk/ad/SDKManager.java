/*
 * Stand-in for Mobvista's SDKManager (an ad service, not rebuilt): there is no ad to show, and the
 * listeners are told so.
 */
package com.mobvista.sdk.ad;

import android.app.Activity;
import android.util.Log;

public class SDKManager {

	public SDKManager(Activity activity) {
	}

	public void showFullScreenAd() {
		Log.i("Mobvista", "stand-in: no full-screen ad");
	}

	public void showAppWall(AdListener listener) {
		listener.onNoAd();
	}

	public void showOverlayAd(AdListener listener) {
		listener.onNoAd();
	}
}
