/*
 * Runs an animated wallpaper scene with libGDX. The constructor copies values from two resource
 * arrays into static Config fields. create builds the camera, stage, batch and ripple effect, plus
 * the particle systems, sprite, flying objects and board that Config turns on. Each render frame
 * steps the physics world, chooses the texture index NUM_TXT from battery level, hour or a saved
 * preference, and draws the layers in a fixed order. Wallpaper offset, accelerometer and
 * preference callbacks move the camera or change Config, and MyStage passes touches on to the
 * flying objects and the touch particle system.
 */
package dorvino.livewallpaper.WaterRipplesEffect.BlackCubes;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.TypedArray;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.text.SimpleDateFormat;
import java.util.Date;

import livewallpaper.objects.AnimSprite;
import livewallpaper.objects.Board;
import livewallpaper.objects.FlyingObjects;
import livewallpaper.objects.ParticleSystem;
import livewallpaper.objects.WaterRipplesEffect;
import livewallpaper.settings.Config;

/**
 * Serves as the application listener (create, render, pause, resume) and as an input processor
 * that is added to the multiplexer. Through a GestureDetector it also acts as the gesture
 * listener.
 */
public class WaterRipplesParticule extends GdxTest implements
		GestureDetector.GestureListener {

	private WaterRipplesEffect waterRipplesEffect;

	private SharedPreferences mPrefs;

	private Context mContext;
	private MyStage stage;

	PerspectiveCamera camera;

	private FlyingObjects flyingObjects;

	private Board board;

	private ParticleSystem systemP, systemPTouch, systemP2;

	private AnimSprite anim;

	SpriteBatch batch;

	private float stateTime;

	private ShapeRenderer renderer;

	/**
	 * The camera starts at (20, 20, 18); resume and the portrait branch of create return it to
	 * this x and y.
	 */
	private float INIT_X = 20.0f;

	private float INIT_Y = 20.0f;

	private float INIT_Z = 18.0f;

	/**
	 * Parallax moves an axis only while the new position stays strictly inside (19, 21). A step
	 * that would leave that range is dropped, not clamped.
	 */
	private float LIMIT_LEFT = 19.0f;

	private float LIMIT_RIGHT = 21.0f;

	private float LIMIT_TOP = 21.0f;

	private float LIMIT_DOWN = 19.0f;

	/**
	 * Accelerometer readings are divided by these values before rounding, so x reacts half as
	 * strongly as y.
	 */
	private float VITESSE_X = 200.0f;

	private float VITESSE_Y = 100.0f;

	/**
	 * Added to every parallax y step, so the camera drifts down when the device is held still.
	 */
	private double INCLI_Y = -0.3;

	/**
	 * Sums frame deltas so the parallax camera moves at most about every 0.1 s.
	 */
	private float oldTime = 0;

	/**
	 * Background index from 0 to 3, passed to WaterRipplesEffect.update. It is static, so every
	 * instance shares it.
	 */
	static int NUM_TXT = 0;

	static final short WIDTH = 40;

	static final short HEIGHT = 40;

	/**
	 * Reciprocal of WIDTH: 1 / 40 = 0.025.
	 */
	static final float INV_WIDTH = 0.025f;

	static final float INV_HEIGHT = 0.025f;

	public WaterRipplesParticule(Context mContext) {

		super();
		this.mContext = mContext;

		// typedKey and typedValue are parallel arrays. Config.GetIndexValue finds a key's position
		// in typedKey, and the value at that same position in typedValue is read.
		TypedArray typedValue = mContext.getResources().obtainTypedArray(
				R.array.configValue);
		TypedArray typedKey = mContext.getResources().obtainTypedArray(
				R.array.configKey);

		// Value
		Config.Centrage = typedValue.getString(Config.GetIndexValue("Centrage",
				typedKey));
		// Type comes from resources only on the first construction. Later instances keep the Type
		// that onSharedPreferenceChanged may have set.
		if (Config.firstime) {
			Config.Type = typedValue.getString(Config.GetIndexValue("Type",
					typedKey));
		}

		Config.FlyingObjectAnim = typedValue.getString(Config.GetIndexValue(
				"Anim", typedKey));
		Config.Direction = typedValue.getString(Config.GetIndexValue(
				"Direction", typedKey));
		Config.Fall = typedValue.getString(Config.GetIndexValue("Fall",
				typedKey));
		Config.NbFlyingObject = typedValue.getInt(Config.GetIndexValue(
				"FlyingObject", typedKey), 15);
		// A count of zero turns the flying objects off entirely, so create never builds them.
		if (Config.NbFlyingObject == 0) {
			Config.FlyingObject = false;
		} else
			Config.FlyingObject = true;

		// The resource value is scaled by ten. If the entry is missing, the default 0.8 gives 8.
		Config.Gravite = typedValue.getFloat(Config.GetIndexValue("Gravite",
				typedKey), 0.8f) * 10;
		Config.ColAnimPart = typedValue.getInt(Config.GetIndexValue("RowTxt",
				typedKey), 4);
		Config.LineAnimPart = typedValue.getInt(Config.GetIndexValue("LineTxt",
				typedKey), 1);
		Config.VitesseAnim = typedValue.getFloat(Config.GetIndexValue(
				"VitesseAnim", typedKey), 0.1f);
		Config.FlyingObjectRotate = typedValue.getBoolean(
				Config.GetIndexValue("FOrotate", typedKey), false);
		Config.FlyingObjectColide = typedValue.getBoolean(
				Config.GetIndexValue("FOcolide", typedKey), false);
		Config.FlyingObjectDrag = typedValue.getBoolean(Config.GetIndexValue(
				"FOdrag", typedKey), false);
		Config.FlyingObjectWave = typedValue.getBoolean(Config.GetIndexValue(
				"FOwave", typedKey), false);

		Config.SystemPfo = typedValue.getString(Config.GetIndexValue(
				"SystemPfo", typedKey));
		Config.SystemP = typedValue.getBoolean(Config.GetIndexValue("SystemP",
				typedKey), false);
		Config.SystemPOrigin = typedValue.getString(Config.GetIndexValue(
				"SystemPOrigin", typedKey));
		Config.SystemP2 = typedValue.getBoolean(Config.GetIndexValue("SystemP2",
				typedKey), false);
		Config.SystemP2Origin = typedValue.getString(Config.GetIndexValue(
				"SystemP2Origin", typedKey));
		Config.SystemPtouch = typedValue.getString(Config.GetIndexValue(
				"SystemPtouch", typedKey));
		Config.Sprite = typedValue.getString(Config.GetIndexValue("Sprite",
				typedKey));
		Config.SpriteFps = typedValue.getFloat(Config.GetIndexValue(
				"SpriteFps", typedKey), 0.1f);
		Config.SpritePos = typedValue.getString(Config.GetIndexValue(
				"SpritePos", typedKey));
		Config.SpriteTxtCol = typedValue.getInt(Config.GetIndexValue(
				"SpriteTxtCol", typedKey), 1);
		Config.SpriteTxtLine = typedValue.getInt(Config.GetIndexValue(
				"SpriteTxtLine", typedKey), 1);
		Config.SpriteNbAnim = typedValue.getInt(Config.GetIndexValue(
				"SpriteNbAnim", typedKey), 1);
		Config.SpriteSP = typedValue.getString(Config.GetIndexValue(
				"SpriteSP", typedKey));
		Config.Board = typedValue
				.getBoolean(Config.GetIndexValue("Board", typedKey), false);
		// Both arrays must be recycled once all reads are done; no value can be read after this.
		typedValue.recycle();
		typedKey.recycle();

		// Cleared after the first construction; offsetChange does nothing until this is false.
		Config.firstime = false;

	}

	// METHODES
	public int fetch_batterie_info() {

		int niveau = 1;

		if (mContext != null) {

			// Registering with a null receiver returns the last sticky battery broadcast without
			// subscribing to later ones.
			Intent batteryIntent = mContext.registerReceiver(null,
					new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			float rawlevel = batteryIntent.getIntExtra("level", -1);
			float scale = batteryIntent.getIntExtra("scale", -1);
			double level = -1;
			// level stays -1 when either extra is missing or scale is 0, and -1 falls through to
			// index 0 below.
			if (rawlevel >= 0 && scale > 0) {
				level = rawlevel / scale;
			}

			// The checks run in order, and a later match overwrites an earlier one. For example,
			// 0.95 gives 3, 0.7 gives 2, 0.5 ends at 1 and 0.2 ends at 0.
			if (level < 0.89f)
				niveau = 2;
			else
				niveau = 3;

			if (level < 0.6f)
				niveau = 1;

			if (level < 0.33f)
				niveau = 0;
		}

		return niveau;

	}

	public int fetch_Hour() {

		Date uDate = new Date();

		// "HH" gives the 24-hour hour from 00 to 23 in the default time zone.
		SimpleDateFormat simpleFormat = new SimpleDateFormat("HH");

		String m_strDate = simpleFormat.format(uDate);

		int Hour = Integer.valueOf(m_strDate);
		int niveau = 0;

		// The four ranges cover all 24 hours without overlap: 22–5 gives 3, 6–9 gives 0, 10–17
		// gives 1 and 18–21 gives 2. At 07:xx the result is 0.
		if (Hour >= 22 || Hour < 6)
			niveau = 3;
		if (Hour > 5 && Hour < 10)
			niveau = 0;
		if (Hour > 9 && Hour < 18)
			niveau = 1;
		if (Hour > 17 && Hour < 22)
			niveau = 2;

		return niveau;
	}

	private void update() {

		// Runs every frame from render, so preferences are re-read each frame. This is also the
		// only place mPrefs is assigned.
		mPrefs = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);

		boolean auto = mPrefs.getBoolean("auto", true);

		// battery info
		if (Config.Type.equals("BATTERY")) {
			NUM_TXT = fetch_batterie_info();
		}

		// daynight info
		if (Config.Type.equals("DAYNIGHT")) {
			NUM_TXT = fetch_Hour();
		}

		// no auto change
		if (Config.Type.equals("NONE")) {
			// Maps list_fond values "toto0" to "toto3" onto indices 0 to 3. Any other value leaves
			// NUM_TXT unchanged.
			if (mPrefs.getString("list_fond", "toto0").equals("toto0"))
				NUM_TXT = 0;
			if (mPrefs.getString("list_fond", "toto0").equals("toto1"))
				NUM_TXT = 1;
			if (mPrefs.getString("list_fond", "toto0").equals("toto2"))
				NUM_TXT = 2;
			if (mPrefs.getString("list_fond", "toto0").equals("toto3"))
				NUM_TXT = 3;

		}

		// create has not run yet before the first frame, so the effect may still be null.
		if (waterRipplesEffect != null)
			waterRipplesEffect.update(auto, NUM_TXT);

	}

	@Override
	public void create() {

		// The width is passed for both viewport sides here; both branches below replace them with
		// the real width and height.
		camera = new PerspectiveCamera(90, Gdx.graphics.getWidth(),
				Gdx.graphics.getWidth());

		camera.position.set(INIT_X, INIT_Y, INIT_Z);
		camera.near = 0.1f;
		camera.far = 1000f;

		// MyStage reads these to turn touch y into scene coordinates.
		Config.SCREEN_WIDTH = Gdx.graphics.getWidth();
		Config.SCREEN_HEIGHT = Gdx.graphics.getHeight();

		// Landscape uses a narrower field of view, and Centrage picks the camera height; portrait
		// always uses height INIT_Y.
		if (Gdx.graphics.getWidth() > Gdx.graphics.getHeight()) {
			camera.viewportWidth = Gdx.graphics.getWidth();
			camera.viewportHeight = Gdx.graphics.getHeight();
			camera.fieldOfView = 58;

			// A Centrage value other than the three listed keeps the camera at INIT_Y = 20.
			if (Config.Centrage.equals("DOWN"))
				camera.position.y = 16;
			if (Config.Centrage.equals("CENTER"))
				camera.position.y = 20;
			if (Config.Centrage.equals("UP"))
				camera.position.y = 24;

			camera.update();
		} else {
			camera.viewportWidth = Gdx.graphics.getWidth();
			camera.viewportHeight = Gdx.graphics.getHeight();
			camera.fieldOfView = 90;
			camera.position.y = INIT_Y;

			camera.update();

		}

		stage = new MyStage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),
				false);

		renderer = new ShapeRenderer();

		batch = new SpriteBatch();

		waterRipplesEffect = new WaterRipplesEffect(mContext, camera);

		// Each optional part is built only if Config enables it at this moment. Turning a flag on
		// later through preferences cannot create an object that is still null.
		if (!Config.SystemPtouch.equals("NONE"))
			systemPTouch = new ParticleSystem("OnTouch.p", 0, 0,
					Config.SystemPtouch);
		if (Config.SystemP)
			systemP = new ParticleSystem("OnBackground.p",
					Config.getCoordScreen(Config.SystemPOrigin).x,
					Config.getCoordScreen(Config.SystemPOrigin).y, "LOOP");
		if (Config.SystemP2)
			systemP2 = new ParticleSystem("OnBackground2.p",
					Config.getCoordScreen(Config.SystemP2Origin).x,
					Config.getCoordScreen(Config.SystemP2Origin).y, "LOOP");
		if (!Config.Sprite.equals("NONE"))
			anim = new AnimSprite();
		if (Config.FlyingObject)
			flyingObjects = new FlyingObjects();
		if (Config.Board)
			board = new Board(mContext, stage);

		// The multiplexer passes an event to the next processor only while the previous one
		// returns false. The order is gesture detector, this object, then the stage.
		InputMultiplexer im = new InputMultiplexer();
		GestureDetector gd = new GestureDetector(this);
		im.addProcessor(gd);
		im.addProcessor(this);
		im.addProcessor(stage);
		Gdx.input.setInputProcessor(im);

	}

	@Override
	public void render() {

		// BOX2D
		if (flyingObjects != null)
			flyingObjects.getWorld().step(Gdx.graphics.getDeltaTime(), 8, 3);

		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		camera.update();
		update();
		final float delta = Gdx.graphics.getDeltaTime();
		stateTime += delta;

		// ABSTRACT BIBLIOTEQUE
		GL10 gl = Gdx.graphics.getGL10();
		// Drawing happens only when a GL10 context is available.
		if (gl != null) {
			// CALCULS
			gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics
					.getHeight());
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

			// RENDER
			if (camera != null) {

				camera.update();

				// Layers are drawn back to front: ripples first, then flying objects, particle
				// systems, board and sprite, each on top of the one before.
				waterRipplesEffect.render();

				// FLYINGOBJECT
				if (flyingObjects != null && Config.FlyingObject)
					flyingObjects.render(batch, renderer, stateTime, delta);

				// A particle system is drawn only when it exists and its Config flag is still on,
				// so preferences can hide it without destroying it.
				if (systemP != null && Config.SystemP) {
					batch.begin();
					systemP.render(batch, delta);
					batch.end();
				}

				if (systemP2 != null && Config.SystemP2) {
					batch.begin();
					systemP2.render(batch, delta);
					batch.end();
				}

				if (systemPTouch != null && Config.SystemPtouchCheck) {
					batch.begin();
					systemPTouch.render(batch, delta);
					batch.end();
				}
				if (board != null)
					board.render(batch, stateTime);
				if (anim != null) {
					batch.begin();
					// The origin is half the sprite's width and height, so scaling and rotation
					// pivot on its centre.
					batch.draw(anim.getFrame(stateTime),
							anim.getPositionX(),
							anim.getPositionY(),
							anim.getWidth() / 2,
							anim.getHeight() / 2,
							anim.getWidth(),
							anim.getHeight(),
							anim.getScale(),
							anim.getScale(),
							anim.getRotation());
					batch.end();
				}

			}

		}

	}

	@Override
	public void offsetChange(float xOffset, float yOffset, float xOffsetStep,
			float yOffsetStep, int xPixelOffset, int yPixelOffset) {

		// Swipe panning applies only in portrait; the landscape branch leaves the camera in place.
		if (!Config.firstime && Config.Swipe) {

			if (camera != null) {

				if (Gdx.graphics.getWidth() > Gdx.graphics.getHeight()) {

				} else {
					// xOffset from 0 to 1 maps to x = 20 + 14·xOffset − 7. That gives 13 at the
					// left page, 20 at the middle and 27 at the right.
					camera.position.x = INIT_X + (xOffset * 14f - 7f);
					camera.update();

				}
			}

		}
	}

	/**
	 * Keyboard, mouse, scroll and gesture touch-down events are not consumed, so the multiplexer
	 * still passes them to the stage.
	 */
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean needsGL20() {
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {
		// Repeats the camera setup from create and also puts x back at INIT_X. This clears any
		// swipe or parallax offset and adapts to a changed orientation.
		if (camera != null) {
			if (Gdx.graphics.getWidth() > Gdx.graphics.getHeight()) {

				camera.viewportWidth = Gdx.graphics.getWidth();
				camera.viewportHeight = Gdx.graphics.getHeight();
				camera.fieldOfView = 58;

				if (Config.Centrage.equals("DOWN"))
					camera.position.y = 16;
				if (Config.Centrage.equals("CENTER"))
					camera.position.y = 20;
				if (Config.Centrage.equals("UP"))
					camera.position.y = 24;

				camera.position.x = INIT_X;
				camera.update();
			} else {
				camera.viewportWidth = Gdx.graphics.getWidth();
				camera.viewportHeight = Gdx.graphics.getHeight();
				camera.fieldOfView = 90;
				camera.position.x = INIT_X;
				camera.position.y = INIT_Y;
				camera.update();

			}
		}

	}

	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

		if (key != null) {

			// list_type is read through mPrefs, which only update assigns, so at least one frame
			// must have been rendered first. An unknown label leaves Config.Type unchanged.
			if (key.equals("list_type")) {

				if (mPrefs.getString("list_type", "Classic").equals("Classic")) {

					Config.Type = "NONE";
				}
				if (mPrefs.getString("list_type", "Classic").equals("Battery")) {

					Config.Type = "BATTERY";
				}
				if (mPrefs.getString("list_type", "Classic")
						.equals("DayNight")) {

					Config.Type = "DAYNIGHT";
				}

			}

			// These flags are refreshed whenever any key changes, not only the key that was
			// edited.
			Config.DoubleTap = sharedPreferences.getBoolean("tap", true);
			Config.Swipe = sharedPreferences.getBoolean("swipe", true);
			Config.Parallax = sharedPreferences.getBoolean("parallax", true);
			boolean auto = sharedPreferences.getBoolean("auto", true);
			Config.SystemP = sharedPreferences.getBoolean("sp", true);
			Config.SystemP2 = sharedPreferences.getBoolean("sp", true);
			Config.SystemPtouchCheck = sharedPreferences.getBoolean("sptouch",
					true);

			if (Config.Type.equals("NONE")) {

				// The background index changes here only when Type is "NONE" and the key is
				// list_fond. update also re-applies the mapping on every frame.
				if (key.equals("list_fond")) {

					if (mPrefs.getString("list_fond", "toto0").equals("toto0"))
						NUM_TXT = 0;
					if (mPrefs.getString("list_fond", "toto0").equals("toto1"))
						NUM_TXT = 1;
					if (mPrefs.getString("list_fond", "toto0").equals("toto2"))
						NUM_TXT = 2;
					if (mPrefs.getString("list_fond", "toto0").equals("toto3"))
						NUM_TXT = 3;

				}

			}

			if (waterRipplesEffect != null)
				waterRipplesEffect.update(auto, NUM_TXT);

		}

	}

	public void onSensorChanged(double X, double Y, double Z) {

		// The X, Y and Z parameters are not read; the accelerometer is queried directly.
		if (Config.Parallax) {

			if (Gdx.input.getPitch() > 1f) {

			}
			if (Gdx.input.getRoll() > 1f) {

			}

			// Adds the current frame's delta on each call, so the 0.1 s threshold follows frame
			// time, not time between sensor events.
			oldTime = oldTime + Gdx.graphics.getDeltaTime();
			if (oldTime > 0.1) {
				if (camera != null) {

					// Example: accelerometer x = 4 gives 4 / 200 = 0.02, times 5 = 0.1.
					// Accelerometer y = 9.8 gives 0.098 × 5 = 0.49, minus 0.3 = 0.19.
					double destX = (myRound(Gdx.input.getAccelerometerX()
							/ VITESSE_X, 3) * 5.0);
					double destY = (myRound(Gdx.input.getAccelerometerY()
							/ VITESSE_Y, 3) * 5.0);

					// adapt with inclinaison
					destY = destY + INCLI_Y;

					// Each axis is tested on its own, so one axis can move while the other stays
					// where it is.
					if ((camera.position.x + destX > LIMIT_LEFT)
							&& ((camera.position.x + destX) < LIMIT_RIGHT))
						camera.position.x = (float) myRound((camera.position.x + destX),
								3);

					if ((camera.position.y + destY > LIMIT_DOWN)
							&& ((camera.position.y + destY) < LIMIT_TOP))
						camera.position.y = (float) myRound((camera.position.y + destY),
								3);

					camera.update();
				}

				oldTime = 0;
			}
		}

	}

	/**
	 * Arrondit un double au nombre de decimales donne
	 * 
	 * @param value
	 *            nombre a arrondir
	 * @param decimalPlace
	 *            nombre de chiffres apres la virgule
	 * @return la valeur arrondie, ou la valeur d'origine si decimalPlace est
	 *         negatif
	 */
	private static double myRound(double value, final int decimalPlace) {

		if (decimalPlace >= 0) {
			double power_of_ten = Math.pow(10.0d, decimalPlace);
			// Example: 1.23456 with 3 places becomes 1234.56, which Math.round turns into 1235,
			// giving 1.235. Math.round rounds halves toward positive infinity.
			value = Math.round(value * power_of_ten) / power_of_ten;
		}
		return value;
	}

	/**
	 * Calls the Stage handler first so actors still get the event, then forwards the touch. Flying
	 * objects get the y computed from SCREEN_HEIGHT, while the touch particle system gets the raw
	 * coordinates.
	 */
	public class MyStage extends Stage {

		public MyStage() {
			super();
		}

		public MyStage(int width, int height, boolean stretch) {
			super(width, height, stretch);
		}

		@Override
		public boolean touchDown(int x, int y, int pointer, int button) {

			super.touchDown(x, y, pointer, button);

			float X = x;
			float Y = Config.SCREEN_HEIGHT - y / Config.SCREEN_HEIGHT
					* Config.SCREEN_HEIGHT;

			if (flyingObjects != null)
				flyingObjects.touch(X, Y);
			if (systemPTouch != null)
				systemPTouch.touchDown(x, y, pointer, button);

			// Returning false marks the touch as unhandled for the caller.
			return false;
		}

		@Override
		public boolean touchDragged(int x, int y, int pointer) {
			super.touchDragged(x, y, pointer);

			float X = x;
			float Y = Config.SCREEN_HEIGHT - y / Config.SCREEN_HEIGHT
					* Config.SCREEN_HEIGHT;

			if (flyingObjects != null)
				flyingObjects.touchDragged(X, Y);
			if (systemPTouch != null)
				systemPTouch.touchDragged(x, y, pointer);

			return false;
		}

		@Override
		public boolean touchUp(int x, int y, int pointer, int button) {

			super.touchUp(x, y, pointer, button);

			// The release is forwarded without coordinates to the flying objects and with them to
			// the touch particle system.
			if (flyingObjects != null)
				flyingObjects.touchUp();
			if (systemPTouch != null)
				systemPTouch.touchUp(x, y, pointer, button);

			return false;

		}

	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		if (Config.DoubleTap) {
			// Needs four taps in a row inside the gesture detector's tap interval. A double tap is
			// not enough, whatever the flag name.
			if (count == 4) {
				StartActivity();
			}
		}
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	/**
	 * Evoques la pref du service LWP
	 * */
	public void StartActivity() {

		WallpaperManager manager = (WallpaperManager) mContext
				.getSystemService(Context.WALLPAPER_SERVICE);
		WallpaperInfo info = manager.getWallpaperInfo();

		// Nothing happens when the current wallpaper has no WallpaperInfo or declares no settings
		// activity.
		if (info != null) {
			String settingsActivity = info.getSettingsActivity();
			if (settingsActivity != null) {
				String packageName = info.getPackageName();
				Intent intent = new Intent();
				ComponentName cn = new ComponentName(packageName,
						settingsActivity);
				intent.setComponent(cn);
				// Starting an activity from a Context that is not an Activity requires the
				// new-task flag.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		}
	}

}
