/*
 * Stand-in for GreenDroid's QuickActionBar (outside code that no registry serves).
 */
package greendroid.widget;

import android.content.Context;

public class QuickActionBar extends QuickActionWidget {

	public QuickActionBar(Context context) {
		super(context);
	}
}
