/*
 * Builds the ClassicSettingsLW and SimpleSettingsLW screens. It checks which preferences they
 * show, how the type list enables the background choice, where their link preferences lead and how
 * the background dialog lists its thumbnails. Clicks go through reflection because
 * Preference.onClick is protected.
 */
package livewallpaper.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.view.View;

import dorvino.livewallpaper.WaterRipplesEffect.BlackCubes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void firstScreenOfTheProcess() {
		// Config.firstime is static; setting it before each test lets every test open its screen
		// as the first of the process.
		Config.firstime = true;
	}

	@Test
	public void classicSettingsSeedTheTypeAndDisableTheBackgroundUnlessClassic() {
		ClassicSettingsLW settings = Robolectric.buildActivity(ClassicSettingsLW.class).setup().get();

		// The shipped config: Multi, SystemP and touch particles, so every option is there.
		assertNotNull(settings.findPreference("sp"));
		assertNotNull(settings.findPreference("sptouch"));
		ListPreference type = (ListPreference) settings.findPreference("list_type");
		// The type is seeded with Classic, and the background choice stays enabled only while the
		// type is Classic.
		assertEquals("Classic", type.getValue());
		Preference background = settings.findPreference("list_fond");
		assertTrue(background.isEnabled());

		type.setValue("Battery");
		assertFalse(background.isEnabled());
		type.setValue("Classic");
		assertTrue(background.isEnabled());

		ReflectionHelpers.callInstanceMethod(settings.findPreference("app2"), "onClick");
		assertEquals(settings.getString(R.string.app2_link), shadowOf(settings).getNextStartedActivity().getDataString());
	}

	@Test
	public void simpleSettingsBannerOpensThePartnerLink() {
		SimpleSettingsLW settings = Robolectric.buildActivity(SimpleSettingsLW.class).setup().get();

		// The simple screen has no app1 preference; its banner is the one link checked.
		assertEquals(null, settings.findPreference("app1"));
		ReflectionHelpers.callInstanceMethod(settings.findPreference("banner"), "onClick");
		assertEquals(settings.getString(R.string.partner_link),
				shadowOf(settings).getNextStartedActivity().getDataString());
	}

	@Test
	public void backgroundDialogShowsFourThumbnailsWithTheStoredOneChecked() {
		ClassicSettingsLW settings = Robolectric.buildActivity(ClassicSettingsLW.class).setup().get();
		ImageListPreference background = (ImageListPreference) settings.findPreference("list_fond");
		// With toto2 stored, the third row (index 2) must be the only one checked.
		background.setValue("toto2");

		ReflectionHelpers.callInstanceMethod(background, "onClick");
		ListAdapter rows = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().getAdapter();
		assertEquals(4, rows.getCount());
		for (int i = 0; i < 4; i++) {
			View row = rows.getView(i, null, null);
			assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.imageElem)).getDrawable()).getBitmap());
			CheckedTextView text = row.findViewById(R.id.check);
			// Each row's label is the matching entry of R.array.key, in order.
			assertEquals(settings.getResources().getStringArray(R.array.key)[i], text.getText().toString());
			assertEquals(i == 2, text.isChecked());
		}
	}
}
