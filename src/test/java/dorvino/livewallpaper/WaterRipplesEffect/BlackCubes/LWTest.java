/*
 * Drives the live wallpaper LW through WallpaperHost, which creates its service and engine and
 * draws libGDX frames into an inert GL, then checks the WaterRipplesParticule scene it builds.
 * Each scene test calls start() first, then feeds in touches, offsets, sensor events, preference
 * writes and battery broadcasts. It draws frames so the scene picks these up, and reads private
 * scene fields by reflection. Every test that calls start() is skipped where libGDX's natives
 * don't load; the battery test builds the scene object alone and runs anywhere.
 */
package dorvino.livewallpaper.WaterRipplesEffect.BlackCubes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;

import host.WallpaperHost;

import livewallpaper.objects.FlyingObjects;
import livewallpaper.objects.WaterRipplesEffect;
import livewallpaper.settings.ClassicSettingsLW;
import livewallpaper.settings.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LWTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Opened under the name LW declares, so the preference writes below land in the file the scene
	 * is expected to read.
	 */
	private final SharedPreferences prefs = context.getSharedPreferences(LW.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	private WallpaperHost host;
	private WaterRipplesParticule scene;

	@Before
	public void shippedType() {
		// Config.Type is static and the battery test sets it to BATTERY; resetting it before each
		// test keeps that value out of the tests that follow.
		Config.Type = Config.NONE;
	}

	/** Starts LW on a 480 x 800 screen; libGDX's natives, and so the scene, load on x86 only. */
	private void start() throws Exception {
		start(480, 800);
	}

	private void start(int width, int height) throws Exception {
		// assumeTrue makes JUnit skip the test rather than fail it where the natives don't load.
		assumeTrue("libGDX's natives load on x86 only", WallpaperHost.nativesLoad());
		host = new WallpaperHost(LW.class, width, height);
		// The cast below throws ClassCastException if LW runs any other application listener.
		host.drawFrame();
		scene = (WaterRipplesParticule) Gdx.app.getApplicationListener();
	}

	private void frames(int count, long millis) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			// The sleep comes before each draw so every frame sees real elapsed time; 80 frames at
			// 50 ms cover about four seconds.
			Thread.sleep(millis);
			host.drawFrame();
		}
	}

	@Test
	public void wallpaperRipplesWhereTouchedAndFollowsTheHomeScreenOutsidePreview() throws Exception {
		start();
		WaterRipplesEffect water = ReflectionHelpers.getField(scene, "waterRipplesEffect");

		host.touch(MotionEvent.ACTION_DOWN, 240, 400);
		host.drawFrame();
		// A delta of 0 against 0 lets any nonzero height pass: the touch only has to have moved
		// the water under it.
		assertNotEquals(0f, water.getHeightUnder(240, 400), 0f);

		// An offset step of 0.25 means five home screens, and offset 1 is the last one; the camera
		// is expected at x 27 there.
		host.offsets(1f, 0.25f, -360);
		host.drawFrame();
		assertEquals(27f, scene.camera.position.x, 0.001f);
		// In preview the offsets are expected to be ignored: going back to screen 0 leaves the
		// camera where the last non-preview offset put it.
		host.setPreview(true);
		host.offsets(0f, 0.25f, 0);
		host.drawFrame();
		assertEquals(27f, scene.camera.position.x, 0.001f);
	}

	@Test
	public void landscapeCameraHeightFollowsCentrage() throws Exception {
		start(800, 480);
		// As read from the resources: an equal string, not the same object as the literal.
		Config.Centrage = new String("DOWN");
		// The scene is resumed after Centrage changes and must place the camera at y 16 for DOWN
		// on an 800 x 480 screen; an == check against the literal would not match this string.
		scene.resume();
		assertEquals(16f, scene.camera.position.y, 0.001f);
	}

	@Test
	public void ripplesSpreadFromTheTouchAndDieOut() throws Exception {
		start();
		prefs.edit().putBoolean("auto", false).commit();
		WaterRipplesEffect water = ReflectionHelpers.getField(scene, "waterRipplesEffect");
		host.touch(MotionEvent.ACTION_DOWN, 240, 400);
		host.drawFrame();
		host.touch(MotionEvent.ACTION_UP, 240, 400);
		float spread = 0;
		for (int i = 0; i < 5; i++) {
			frames(1, 50);
			// Samples 60 pixels right of the touch after each of five 50 ms frames and keeps the
			// largest absolute height, since the wave may pass that point with either sign.
			spread = Math.max(spread, Math.abs(water.getHeightUnder(240 + 60, 400)));
		}
		assertTrue("the ripple reaches cells away from the touch", spread > 0.1f);

		// About four more seconds of frames; both points must then lie within 0.05 of flat.
		frames(80, 50);
		assertEquals(0f, water.getHeightUnder(240, 400), 0.05f);
		assertEquals(0f, water.getHeightUnder(240 + 60, 400), 0.05f);
	}

	@Test
	public void preferenceChangesReachTheRunningScene() throws Exception {
		start();
		prefs.edit().putString("list_fond", "toto3").commit();
		host.drawFrame();
		assertEquals(3, WaterRipplesParticule.NUM_TXT);

		// The sticky battery intent is in place before the type switches to Battery, so a level is
		// already available when the scene takes the new type; at 95 of 100 the background stays
		// 3.
		context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 95).putExtra("scale", 100));
		prefs.edit().putString("list_type", "Battery").commit();
		host.drawFrame();
		assertEquals(Config.BATTERY, Config.Type);
		assertEquals(3, WaterRipplesParticule.NUM_TXT);
		// Dropping to 20 of 100 and drawing one frame must move the background to 0, the same
		// mapping batteryLevelPicksOneOfFourBackgrounds checks.
		context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 20).putExtra("scale", 100));
		host.drawFrame();
		assertEquals(0, WaterRipplesParticule.NUM_TXT);
	}

	/** The system's wallpaper is LW; Robolectric's own shadow fails on SDK 35 when it is set. */
	@Implements(WallpaperManager.class)
	public static class ShadowWallpaperIsLW {
		@Implementation
		protected WallpaperInfo getWallpaperInfo() throws Exception {
			Context context = RuntimeEnvironment.getApplication();
			// GET_META_DATA is needed because WallpaperInfo reads the service's wallpaper
			// meta-data, including its settings activity, when it is built.
			return new WallpaperInfo(context, context.getPackageManager().resolveService(
					new Intent(WallpaperService.SERVICE_INTERFACE).setClass(context, LW.class),
					PackageManager.GET_META_DATA));
		}
	}

	@Test
	@org.robolectric.annotation.Config(shadows = ShadowWallpaperIsLW.class)
	public void fourTapsOpenTheWallpapersSettings() throws Exception {
		start();
		// Four down/up pairs with no frame between them; the single frame afterwards must have
		// started ClassicSettingsLW.
		for (int i = 0; i < 4; i++) {
			host.touch(MotionEvent.ACTION_DOWN, 100, 100);
			host.touch(MotionEvent.ACTION_UP, 100, 100);
		}
		host.drawFrame();
		Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ClassicSettingsLW.class.getName(), settings.getComponent().getClassName());
	}

	@Test
	public void tiltMovesTheCameraThroughTheServiceBridge() throws Exception {
		ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The accelerometer is added before start() so it is already in the sensor manager when
		// the wallpaper starts.
		sensors.addSensor(accelerometer);
		start();
		frames(1, 150);

		// Values (0, 0, 9.8) put all of gravity on z, as for a device lying flat, so there is no
		// tilt on x or y.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { 0, 0, 9.8f }).setTimestamp(System.nanoTime()).build());
		// No tilt: the camera still takes its bias toward the bottom.
		assertEquals(19.7f, scene.camera.position.y, 0.001f);
	}

	@Test
	public void draggedFlyingObjectFollowsTheFingerAndObjectsComeBackFromTheOtherSide() throws Exception {
		start();
		FlyingObjects flying = ReflectionHelpers.getField(scene, "flyingObjects");
		Array<Body> bodies = new Array<Body>();
		flying.getWorld().getBodies(bodies);
		Body body = bodies.get(0);
		Vector2 at = body.getPosition();
		// World units are 32 pixels and y is flipped against the screen, so a body at (x, y) is
		// touched at pixel (32x, 800 - 32y).
		host.touch(MotionEvent.ACTION_DOWN, at.x * 32, 800 - at.y * 32);
		host.touch(MotionEvent.ACTION_MOVE, 100, 700);
		host.drawFrame();
		// The finger at (100, 700) is world (100 / 32, (800 - 700) / 32) = (3.125, 3.125), with
		// 0.2 units of slack.
		assertEquals(100 / 32f, body.getPosition().x, 0.2f);
		assertEquals(100 / 32f, body.getPosition().y, 0.2f);
		host.touch(MotionEvent.ACTION_UP, 100, 700);
		host.drawFrame();

		// Direction UP: past the top edge, it comes back in at the bottom.
		body.setTransform(5, 800 / 32f + 2, 0);
		// The body was moved to y 800 / 32 + 2 = 27, two units above the top edge at 25; one frame
		// must bring it back below 0.
		host.drawFrame();
		assertTrue(body.getPosition().y < 0);
	}

	@Test
	public void batteryLevelPicksOneOfFourBackgrounds() {
		// Built directly without the host, so this test needs neither the natives nor a GL;
		// fetch_batterie_info reads the sticky battery broadcast.
		WaterRipplesParticule particule = new WaterRipplesParticule(context);
		int[][] levels = { { 20, 0 }, { 45, 1 }, { 70, 2 }, { 95, 3 } };
		for (int[] level : levels) {
			context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level[0])
					.putExtra("scale", 100));
			assertEquals(level[1], particule.fetch_batterie_info());
		}
	}
}
