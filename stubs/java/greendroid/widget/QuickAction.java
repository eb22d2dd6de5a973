/*
 * Stand-in for GreenDroid's QuickAction (outside code that no registry serves): an icon and a title.
 */
package greendroid.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class QuickAction {

	public final Drawable mDrawable;
	public final CharSequence mTitle;

	public QuickAction(Context ctx, int drawableId, CharSequence title) {
		mDrawable = ctx.getResources().getDrawable(drawableId);
		mTitle = title;
	}
}
