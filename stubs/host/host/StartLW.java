/*
 * Start of the live wallpaper LW under Robolectric, the host here (see README):
 *   mvn -q test -Dtest=StartLW
 * WallpaperHost plays the system and the GL thread: frames are drawn into an inert GL, so this
 * prints what the scene did rather than showing it.
 */
package host;

import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

import dorvino.livewallpaper.WaterRipplesEffect.BlackCubes.LW;

import livewallpaper.objects.AnimSprite;
import livewallpaper.objects.FlyingObjects;
import livewallpaper.objects.WaterRipplesEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartLW {

	private WallpaperHost host;
	private int frames;

	@Test
	public void start() throws Exception {
		if (!WallpaperHost.nativesLoad()) {
			System.out.println("libGDX's natives do not load on this machine: they are x86 only.");
			return;
		}
		host = new WallpaperHost(LW.class, 480, 800);
		draw(30);
		Object scene = Gdx.app.getApplicationListener();
		WaterRipplesEffect water = ReflectionHelpers.getField(scene, "waterRipplesEffect");
		PerspectiveCamera camera = ReflectionHelpers.getField(scene, "camera");
		FlyingObjects flying = ReflectionHelpers.getField(scene, "flyingObjects");
		AnimSprite sprite = ReflectionHelpers.getField(scene, "anim");
		Stage stage = ReflectionHelpers.getField(scene, "stage");
		System.out.println("LW started on a 480 x 800 screen; " + frames + " frames drawn");
		System.out.println("background index " + ReflectionHelpers.getStaticField(scene.getClass(), "NUM_TXT")
				+ ", camera at " + camera.position);
		System.out.println("built: water, " + flyingObjects(flying) + ", particles " + built(scene, "systemP")
				+ " / " + built(scene, "systemP2") + " / touch " + built(scene, "systemPTouch") + ", sprite "
				+ (sprite != null) + ", board with " + stage.getActors().size + " actors");

		host.touch(MotionEvent.ACTION_DOWN, 240, 400);
		draw(1);
		System.out.println("touch at (240, 400): water height under it " + water.getHeightUnder(240, 400));
		host.touch(MotionEvent.ACTION_MOVE, 300, 500);
		draw(5);
		host.touch(MotionEvent.ACTION_UP, 300, 500);
		draw(10);
		System.out.println("dragged to (300, 500) and released: water height there " + water.getHeightUnder(300, 500)
				+ ", " + flyingObjects(flying));

		host.offsets(0.75f, 0.25f, -240);
		draw(1);
		System.out.println("home screen 4 of 5 (offset 0.75): camera at " + camera.position + "; " + frames
				+ " frames drawn in all");
	}

	private void draw(int count) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			Thread.sleep(16);
			host.drawFrame();
			frames++;
		}
	}

	private static String built(Object scene, String field) {
		return ReflectionHelpers.getField(scene, field) != null ? "on" : "off";
	}

	private static String flyingObjects(FlyingObjects flying) {
		if (flying == null)
			return "no flying objects";
		Array<Body> bodies = new Array<Body>();
		flying.getWorld().getBodies(bodies);
		StringBuilder text = new StringBuilder(bodies.size + " flying objects, the first at");
		text.append(" (").append(bodies.get(0).getPosition().x).append(", ").append(bodies.get(0).getPosition().y)
				.append(") m");
		return text.toString();
	}
}
