/*
 * Callback contract that receives an accelerometer reading as a float array together with a long
 * timestamp.
 */
package livewallpaper.sensor;

/**
 * AccelerationSensor observer interface.
 */
public interface AccelerationSensorObserver {
	public void onAccelerationSensorChanged(float[] accelerometerReading,
			long oldTimestamp);
}
