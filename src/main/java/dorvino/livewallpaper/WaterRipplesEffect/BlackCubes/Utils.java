/*
 * Holds a stateless angle helper and two low-pass filters. lowPassFilterGravity keeps static
 * state, the last timestamp and one shared output array, so every caller feeds the same filter and
 * gets back the same array instance.
 */
package dorvino.livewallpaper.WaterRipplesEffect.BlackCubes;

public class Utils {

	private static float alpha = 0.0f; 
	static final float timeConstant = 0.297f; 
	private static long timestampOld; 
	private static float[] output = new float[3]; 

	/**
	 * Smallest angle between two directions in degrees, from 0 to 180. For 350 and 10:
	 * (10−350)%360 = −340, which becomes 20; (350−10)%360 = 340; the minimum is 20.
	 */
	public static double calculateDifferenceBetweenAngles (double firstAngle, double secondAngle) {
		
		double difference1 = (secondAngle - firstAngle) % 360;
		if (difference1 < 0) difference1 += 360;
		
		double difference2 = (firstAngle - secondAngle) % 360;
		if (difference2 < 0) difference2 += 360;
		
		return Math.min(difference1, difference2);
	}
	
	public static float [] lowPassFilterGravity(float[] input, long timestamp) { 
		
		float timeInterval = timestamp - timestampOld; 
		// Treats timestamps as nanoseconds. On the first call timestampOld is 0, so the interval
		// is huge, alpha is near 0 and the output jumps almost straight to the input.
		timeInterval = timeInterval / 1000000000; 
		
		// A longer interval lowers alpha and trusts the new input more. At 0.02 s, alpha =
		// 0.297/0.317 ≈ 0.937.
		alpha = timeConstant / (timeConstant + timeInterval); 
		timestampOld = timestamp; 
		
		output[0] = alpha * output[0] + (1 - alpha) * input[0]; 
		output[1] = alpha * output[1] + (1 - alpha) * input[1]; 
		output[2] = alpha * output[2] + (1 - alpha) * input[2]; 
		
		// Returns the shared array, which the next call overwrites.
		return output; 

		} 

	public static float lowpassFilter (float currentValue, float previousValue) {
		
		float diff = currentValue - previousValue;
		// Moves 20% of the way to the new value. For example, previous 10 and current 20 give 12.
		diff = diff * 0.2f;
		return previousValue + diff;
	}
}
