/*
 * Stand-in for GreenDroid's ActionBarItem (outside code that no registry serves).
 */
package greendroid.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class ActionBarItem {

	Context mContext;
	Drawable mDrawable;
	int mItemId;

	public ActionBarItem setDrawable(int drawableId) {
		mDrawable = mContext.getResources().getDrawable(drawableId);
		return this;
	}

	public int getItemId() {
		return mItemId;
	}

	protected abstract View createItemView();
}
