/*
 * Stand-in for Mobvista's banner AdView (an ad service, not rebuilt): an empty view.
 */
package com.mobvista.sdk.ad;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context) {
		super(context);
	}
}
