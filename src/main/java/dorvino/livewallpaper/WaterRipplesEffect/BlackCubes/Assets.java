/*
 * Holds the wallpaper background settings read from shared preferences: the "auto" flag, and the
 * "list_fond" index that picks which of the four texture slots getWaterTexture returns. load reads
 * both keys, while update rereads only the key that changed.
 */
package dorvino.livewallpaper.WaterRipplesEffect.BlackCubes;

import android.content.SharedPreferences;

import com.badlogic.gdx.graphics.Texture;

// TEXTURE
public class Assets {

	static Texture texture[] = new Texture[4];
	private static int NUM_TXT = 0;
	static boolean AUTO = true;

	public static void load(SharedPreferences mPrefs) {

		AUTO = mPrefs.getBoolean("auto", true);
		// "list_fond" is stored as a string and parsed here, so a non-numeric value throws
		// NumberFormatException.
		NUM_TXT = Integer.valueOf(mPrefs.getString("list_fond", "0"));



	}

	public static void update(SharedPreferences prefs, String key) {
		if (key != null) {
			if (key.equals("auto")) {
				AUTO = prefs.getBoolean("auto", true);

			}
			if (key.equals("list_fond")) {

				NUM_TXT = Integer.valueOf(prefs.getString("list_fond", "0"));



			}

		}
	}

	public static Texture getWaterTexture() {
		return texture[NUM_TXT];
	}
}
