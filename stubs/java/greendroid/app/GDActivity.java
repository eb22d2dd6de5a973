/*
 * Stand-in for GreenDroid's GDActivity (outside code that no registry serves): an Activity that shows
 * a plain action bar above its content, with the members that this project calls.
 */
package greendroid.app;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import greendroid.widget.ActionBar;
import greendroid.widget.ActionBarItem;

public class GDActivity extends Activity {

	private ActionBar mActionBar;

	/** Shows the action bar with the given layout below it. */
	public void setActionBarContentView(int resID) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(getGDActionBar(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		getLayoutInflater().inflate(resID, root, true);
		setContentView(root);
	}

	/** GreenDroid's action bar, under the name that does not clash with Activity's getActionBar. */
	public ActionBar getGDActionBar() {
		if (mActionBar == null)
			mActionBar = new ActionBar(this);
		return mActionBar;
	}

	/** Puts the item on the bar; a tap on it calls onHandleActionBarItemClick. */
	public ActionBarItem addActionBarItem(ActionBarItem item, int itemId) {
		getGDActionBar().addItem(item, itemId);
		return item;
	}

	public boolean onHandleActionBarItemClick(ActionBarItem item, int position) {
		return false;
	}
}
