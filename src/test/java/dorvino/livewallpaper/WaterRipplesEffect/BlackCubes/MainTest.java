/*
 * Builds the launcher activity Main through its full creation and expects it to start CatalogMain
 * and finish itself at once.
 */
package dorvino.livewallpaper.WaterRipplesEffect.BlackCubes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void launcherHandsTheShippedCatalogPopupToTheDashboard() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();

		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(CatalogMain.class.getName(), next.getComponent().getClassName());
		assertTrue(main.isFinishing());
	}
}
