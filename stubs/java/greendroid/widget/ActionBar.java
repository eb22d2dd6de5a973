/*
 * Stand-in for GreenDroid's ActionBar (outside code that no registry serves): a row of item buttons
 * on the right.
 */
package greendroid.widget;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import greendroid.app.GDActivity;

public class ActionBar extends LinearLayout {

	private final GDActivity mActivity;

	public ActionBar(GDActivity activity) {
		super(activity);
		mActivity = activity;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.RIGHT);
		setBackgroundColor(0xFF263238);
	}

	public ActionBarItem newActionBarItem(Class<? extends ActionBarItem> klass) {
		try {
			ActionBarItem item = klass.newInstance();
			item.mContext = getContext();
			return item;
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot make an action bar item of " + klass, e);
		}
	}

	public void addItem(final ActionBarItem item, int itemId) {
		item.mItemId = itemId;
		final int position = getChildCount();
		View view = item.createItemView();
		view.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mActivity.onHandleActionBarItemClick(item, position);
			}
		});
		addView(view);
	}
}
