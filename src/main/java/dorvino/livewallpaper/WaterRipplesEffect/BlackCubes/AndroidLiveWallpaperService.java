package dorvino.livewallpaper.WaterRipplesEffect.BlackCubes;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * Bridge onto libGDX's live wallpaper service: builds the application from createListener and
 * createConfig, hands home-screen offsets to offsetChange and the accelerometer to sensorChange and
 * accChange.
 */
public abstract class AndroidLiveWallpaperService extends
		com.badlogic.gdx.backends.android.AndroidLiveWallpaperService implements SensorEventListener {

	private SensorManager sensorManager;

	public abstract ApplicationListener createListener();

	public abstract AndroidApplicationConfiguration createConfig();

	public abstract void offsetChange(ApplicationListener listener, float xOffset, float yOffset,
			float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset);

	public abstract void sensorChange(SensorEvent event);

	/** Receives the acceleration less gravity, x, y and z. */
	public abstract void accChange(float[] linear_acceleration);

	@Override
	public void onCreateApplication() {
		super.onCreateApplication();
		AndroidApplicationConfiguration config = createConfig();
		// The scene is driven by touch, so the wallpaper always asks for touch events.
		config.getTouchEventsForLiveWallpaper = true;
		initialize(createListener(), config);

		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer != null)
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new WallpaperEngine();
	}

	public WallpaperService.Engine getEngine() {
		return linkedEngine;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		sensorChange(event);
		float[] gravity = Utils.lowPassFilterGravity(event.values, event.timestamp);
		accChange(new float[] { event.values[0] - gravity[0], event.values[1] - gravity[1],
				event.values[2] - gravity[2] });
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onDestroy() {
		if (sensorManager != null)
			sensorManager.unregisterListener(this);
		super.onDestroy();
	}

	/** libGDX's engine, which also hands each offset change to offsetChange on the render thread. */
	public class WallpaperEngine extends AndroidWallpaperEngine {

		@Override
		public void onOffsetsChanged(final float xOffset, final float yOffset, final float xOffsetStep,
				final float yOffsetStep, final int xPixelOffset, final int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			if (app != null && linkedEngine == this)
				app.postRunnable(new Runnable() {
					public void run() {
						offsetChange(app.getListener(), xOffset, yOffset, xOffsetStep, yOffsetStep,
								xPixelOffset, yPixelOffset);
					}
				});
		}
	}
}
