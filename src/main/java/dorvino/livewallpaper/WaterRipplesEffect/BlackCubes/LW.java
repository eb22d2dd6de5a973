/*
 * Live wallpaper service that supplies a WaterRipplesParticule as the libgdx ApplicationListener.
 * It forwards preference changes, home-screen offset changes outside preview, and linear
 * acceleration readings to it. createListener registers for the "settings" preferences and stores
 * the renderer in manager. onSharedPreferenceChanged checks manager for null, but offsetChange and
 * accChange use it directly, so they depend on createListener having run first.
 */
package dorvino.livewallpaper.WaterRipplesEffect.BlackCubes;

import android.content.SharedPreferences;
import android.hardware.SensorEvent;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class LW extends AndroidLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener {

	private final String TAG = "test";
	private AndroidApplicationConfiguration config;
	private WaterRipplesParticule manager;

	public static final String SHARED_PREFS_NAME = "settings";

	@Override
	public void onCreate() {
		
	}

	@Override
	public ApplicationListener createListener() {
		// Changes reach the renderer only once manager exists.
		SharedPreferences mPrefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
		mPrefs.registerOnSharedPreferenceChangeListener(this);
		
		manager = new WaterRipplesParticule(getBaseContext());
		return manager;
	}

	@Override
	public AndroidApplicationConfiguration createConfig() {
		config = new AndroidApplicationConfiguration();
		return config;
	}

	@Override
	public void offsetChange(ApplicationListener listener, float xOffset, float yOffset, float xOffsetStep,
			float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		// Offsets are ignored in the wallpaper preview, so only the installed wallpaper scrolls
		// with the home screen.
		if (!this.getEngine().isPreview()) {
			manager.offsetChange(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// A preference change that arrives before createListener assigns manager is dropped.
		if(manager != null){
			manager.onSharedPreferenceChanged(sharedPreferences, key);
		}

	}

	@Override
	public void sensorChange(SensorEvent event) {

	}

	@Override
	public void accChange(float[] linear_acceleration) {
		// Elements 0, 1 and 2 are passed as the x, y and z acceleration components.
		manager.onSensorChanged(linear_acceleration[0], linear_acceleration[1], linear_acceleration[2]);

	}

}
