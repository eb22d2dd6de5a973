/*
 * Stand-in for GreenDroid's NormalActionBarItem (outside code that no registry serves): an image button.
 */
package greendroid.widget;

import android.view.View;
import android.widget.ImageButton;

public class NormalActionBarItem extends ActionBarItem {

	@Override
	protected View createItemView() {
		ImageButton button = new ImageButton(mContext);
		button.setImageDrawable(mDrawable);
		return button;
	}
}
