/*
 * Stand-in for GreenDroid's QuickActionWidget (outside code that no registry serves): holds the
 * actions and tells the listener which one was chosen.
 */
package greendroid.widget;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class QuickActionWidget {

	public interface OnQuickActionClickListener {
		void onQuickActionClicked(QuickActionWidget widget, int position);
	}

	protected final Context mContext;
	protected final List<QuickAction> mQuickActions = new ArrayList<QuickAction>();
	protected OnQuickActionClickListener mOnQuickActionClickListener;

	public QuickActionWidget(Context context) {
		mContext = context;
	}

	public void addQuickAction(QuickAction action) {
		mQuickActions.add(action);
	}

	public void setOnQuickActionClickListener(OnQuickActionClickListener listener) {
		mOnQuickActionClickListener = listener;
	}
}
