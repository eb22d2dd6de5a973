/*
 * Stand-in for Airpush's MA (an ad service, not rebuilt): it caches no ad and says so.
 */
package com.pokhv.zopub174021;

import android.app.Activity;

public class MA {

	public MA(Activity activity, AdListener listener, boolean caching) {
		listener.noAdAvailableListener();
	}
}
