/*
 * Process-wide settings held in static fields, with helpers that turn percentages into coordinates
 * and look up names in a resource array. The settings screens read and clear firstime and look up
 * keys with GetIndexValue. The percent helpers scale by SCREEN_WIDTH and SCREEN_HEIGHT, which this
 * class never assigns, so they return 0 until those fields are set. getCoordScreen builds on the
 * percent helpers to map an origin name to a point.
 */
package livewallpaper.settings;

import android.content.res.TypedArray;

import com.badlogic.gdx.math.Vector2;

public class Config {

	public static final boolean debug = false;
	public static final String BATTERY = "BATTERY";
	public static final String LINEAR = "LINEAR";
	public static final String DAYNIGHT = "DAYNIGHT";
	public static final String UP = "UP";
	public static final String VARIABLE = "VARIABLE";
	public static final String DOWN = "DOWN";
	public static final String CENTER = "CENTER";
	public static final String LOOP = "LOOP";
	public static final String DIED = "DIED";
	public static final String NONE = "NONE";
	/**
	 * Left at the default 0f here; the percent helpers return 0 until these are assigned.
	 */
	public static float SCREEN_WIDTH;
	public static float SCREEN_HEIGHT;

	/*** MENU GENERAL ***/
	public static boolean Popup = true;
	/**
	 * Set to false by whichever settings activity first applies the configured Type to list_type.
	 */
	public static boolean firstime = true;
	public static String Centrage = "CENTER";
	public static String Type = NONE;

	/*** MENU FLYING OBJECT ***/
	public static int NbFlyingObject = 15;
	public static String Direction = UP;
	public static boolean FlyingObject = true;
	public static String FlyingObjectAnim = NONE;
	// LINEAR, VARIABLE
	public static String Fall = LINEAR;
	public static float VitesseAnim = 0.1f;
	public static int ColAnimPart = 4;
	public static int LineAnimPart = 1;
	public static float FlyingObjectScaleMin = 0.5f;
	public static float FlyingObjectScaleMax = 1.5f;
	public static float FlyingObjectDensityMin = 0.5f;
	public static float FlyingObjectDensityMax = 1.5f;
	public static boolean FlyingObjectRotate = false;
	public static boolean FlyingObjectColide = false;
	public static boolean FlyingObjectDrag = false;
	public static boolean FlyingObjectWave = false;
	public static float Gravite = 10f;
	public static float GraviteFactor = 10f;
	public static int ForceMax = 50;
	public static String SystemPfo = NONE;
	public static boolean FlyingObjectText = false;
	public static int FOdestroyed = 0;
	public static int FOmissed = 0;
	
	
	public static boolean SystemP = false;
	public static String SystemPOrigin = "DOWN";
	public static boolean SystemP2 = false;
	public static String SystemP2Origin = UP;
	public static final String D_DOWN = "DOWN";
	public static final String D_LEFT = "LEFT";
	public static final String D_RIGHT = "RIGHT";
	public static final String D_UP = "UP";
	public static boolean SystemPtouchCheck = true;
	public static String SystemPtouch = NONE;
	public static final float TICK_FACTOR = 1000f;
	/**
	 * 45 / 1000 gives 0.045f.
	 */
	public static final float TICK = 45f / TICK_FACTOR;
	public static final float DAMPING = 0.9f;
	public static final float DISPLACEMENT = -20f;
	public static final int RADIUS = 2;
	public static final String DRAG = "DRAG";
	public static final String TOUCH = "TOUCH";

	/*** MENU SPRITE ***/
	public static String Sprite = LOOP;
	public static float SpriteFps = 25;
	public static String SpritePos = CENTER;
	public static int SpriteTxtCol = 5;
	public static int SpriteTxtLine = 6;
	public static int SpriteNbAnim = 1;
	public static String SpriteSP = NONE;

	public static float ForceWave = 0.5f;

	public static String L_WALL_APPID = "LLLLW";
	public static String L_INTER_APPID = "LLLLI";
	public static String L_DIALOG_APPID = "LLLLD";
	public static String L_BANNER_APPID = "LLLLB";

	public static String M_APPID = "123456789";
	public static String APPNEXT_ID = "AAAAN";
	public static String M_BANNER_APPID = "MMMMB";
	public static String AIRPUSH_APPID = "AAAAA";

	/*** BOARD ***/
	public static boolean Board = true;
	public static String AccountName = "";
	public static String UrlServer = "";

	/*** PARALLAX ***/
	public static boolean DoubleTap = true;
	public static boolean Swipe = true;
	public static boolean Parallax = true;

	/**
	 * Linear search returning the first index whose string equals key, or -1 when none matches;
	 * for keys ["Multi","SystemP"] and key "SystemP" it returns 1.
	 */
	public static int GetIndexValue(String key, TypedArray configKey) {
		for (int c = 0; c < configKey.length(); c++)
			if (configKey.getString(c).equals(key))
				return c;
		return -1;
	}

	/**
	 * Same formula as getXPercent; with SCREEN_WIDTH 1080 and X 50 it gives 10.8 * 50 = 540.
	 */
	public static float getXPercentWorld(int X) {
		return (SCREEN_WIDTH / 100f) * X;
	}

	/**
	 * Same formula as getYPercent; with SCREEN_HEIGHT 1920 and Y 25 it gives 19.2 * 25 = 480.
	 */
	public static float getYPercentWorld(int Y) {
		return (SCREEN_HEIGHT / 100f) * Y;

	}

	public static float getXPercent(int X) {
		return (SCREEN_WIDTH / 100f) * X;
	}

	public static float getYPercent(int Y) {
		return (SCREEN_HEIGHT / 100f) * Y;
	}

	/**
	 * UP gives the top centre (50%, 100%), CENTER the middle and DOWN (50%, 0%); any other name,
	 * including LEFT or RIGHT, returns null.
	 */
	public static Vector2 getCoordScreen(String origine) {
		Vector2 out = null;
		if (origine.equals(Config.UP))
			out = new Vector2(Config.getXPercent(50), Config.getYPercent(100));
		else if (origine.equals(Config.CENTER))
			out = new Vector2(Config.getXPercent(50), Config.getYPercent(50));
		else if (origine.equals(Config.DOWN))
			out = new Vector2(Config.getXPercent(50), Config.getYPercent(0));
		return out;
	}
}
