/*
 * Contract for passing Android touch events into libgdx's AndroidInput and for reporting whether a
 * given context supports multitouch.
 */
package dorvino.livewallpaper.WaterRipplesEffect.BlackCubes;

import android.content.Context;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidInput;

public interface AndroidTouchHandler {
	public void onTouch(MotionEvent event, AndroidInput input);

	public boolean supportsMultitouch(Context context);
}
