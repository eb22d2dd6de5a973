/*
 * Stand-in for GreenDroid's GDListActivity (outside code that no registry serves): the list screen
 * that this project's catalog activities extend; Android's ListActivity serves all that they call.
 */
package greendroid.app;

import android.app.ListActivity;

public class GDListActivity extends ListActivity {
}
