package dorvino.livewallpaper.WaterRipplesEffect.BlackCubes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assume.assumeTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.PerspectiveCamera;

import livewallpaper.objects.WaterRipplesEffect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import host.WallpaperHost;

@RunWith(RobolectricTestRunner.class)
public class LWTest {

	@Before
	public void needsNatives() {
		assumeTrue("libGDX's natives load on x86 only", WallpaperHost.nativesLoad());
	}

	@Test
	public void wallpaperRipplesWhereTouchedAndFollowsTheHomeScreen() throws Exception {
		WallpaperHost host = new WallpaperHost(LW.class, 480, 800);
		host.drawFrame();
		WaterRipplesParticule scene = (WaterRipplesParticule) Gdx.app.getApplicationListener();
		WaterRipplesEffect water = ReflectionHelpers.getField(scene, "waterRipplesEffect");

		host.touch(MotionEvent.ACTION_DOWN, 240, 400);
		host.drawFrame();
		assertNotEquals(0f, water.getHeightUnder(240, 400), 0f);

		host.offsets(1f, 0.25f, -360);
		host.drawFrame();
		PerspectiveCamera camera = scene.camera;
		assertEquals(27f, camera.position.x, 0.001f);
	}
}
