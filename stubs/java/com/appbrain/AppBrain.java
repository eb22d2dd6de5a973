/*
 * Stand-in for AppBrain's SDK (an ad service, not rebuilt): it shows no ads.
 */
package com.appbrain;

import android.content.Context;

public class AppBrain {

	private static AdService ads;

	public static void init(Context context) {
		if (ads == null)
			ads = new AdService();
	}

	/** The service that init made; call init first. */
	public static AdService getAds() {
		return ads;
	}
}
