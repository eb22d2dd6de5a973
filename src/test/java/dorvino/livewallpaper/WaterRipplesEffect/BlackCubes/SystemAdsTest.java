/*
 * Exercises SystemAds on a bare activity: where its more-apps button is placed, what back does,
 * and how comma-separated country lists are matched against the device country. The fr-rFR
 * qualifier sets that country to FR.
 */
package dorvino.livewallpaper.WaterRipplesEffect.BlackCubes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-rFR")
public class SystemAdsTest {

	@Test
	public void moreAppsButtonSitsOnTheAskedSideAndBackFinishes() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SystemAds ads = new SystemAds(activity);

		ads.showBtnMoreApps(true);
		ViewGroup content = activity.findViewById(android.R.id.content);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getChildAt(0).getLayoutParams();
		assertEquals(Gravity.RIGHT, params.gravity);
		// Each call adds a new child to the content view rather than replacing the last, so the
		// second button is child 1.
		ads.showBtnMoreApps(false);
		params = (FrameLayout.LayoutParams) content.getChildAt(1).getLayoutParams();
		assertEquals(Gravity.LEFT, params.gravity);

		ads.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void countryFiltersMatchTheDeviceCountryExactly() {
		SystemAds ads = new SystemAds(Robolectric.buildActivity(Activity.class).setup().get());

		// With the country FR, isFilterOff is false when FR is listed and true otherwise; matching
		// is case-sensitive, so lowercase fr doesn't count.
		assertFalse(ads.isFilterOff("US,FR"));
		assertTrue(ads.isFilterOff("XX"));
		assertTrue(ads.isFilterOff("fr"));
		// isFilterOn is true for NONE or for a list containing FR, and false for a list without
		// it.
		assertTrue(ads.isFilterOn("NONE"));
		assertTrue(ads.isFilterOn("DE,FR"));
		assertFalse(ads.isFilterOn("US"));
	}
}
