/*
 * Settings screen that picks one of six preference layouts from two resource arrays and keeps the
 * "list_fond" list usable only while "list_type" is "Classic". The configKey array holds names and
 * configValue holds the value at the same index, so every lookup goes through Config.GetIndexValue
 * on configKey and then reads configValue at that index. onCreate reads both arrays, loads the
 * layout and registers this activity as a preference listener before it recycles the arrays. It
 * then fills the link tiles. onSharedPreferenceChanged repeats the enable/disable rule whenever
 * the user changes the type, and onDestroy removes the listener.
 */
package livewallpaper.settings;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import dorvino.livewallpaper.WaterRipplesEffect.BlackCubes.R;
import dorvino.livewallpaper.WaterRipplesEffect.BlackCubes.SystemAds;

public class ClassicSettingsLW extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Parallel arrays: configKey holds names, configValue holds the value at the same index; both
	 * are recycled at the end of onCreate.
	 */
	private TypedArray configValue, configKey;
	private SystemAds sysAds;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		configValue = getResources().obtainTypedArray(R.array.configValue);
		configKey = getResources().obtainTypedArray(R.array.configKey);
		sysAds = new SystemAds(this);
		// The static parent must be set before any tile is clicked, because their onClick starts
		// the link through it and does nothing while it is null.
		PrefListIcon.setActivity(this);
		PrefListBanner.setActivity(this);
		// The "Multi" flag selects the multi_* layouts, which include the list_type and list_fond
		// lists used below.
		if (configValue.getBoolean(Config.GetIndexValue("Multi", configKey), false)) {
			// Both branches store preferences under the same "settings" name, so the layout choice
			// does not change where values are kept.
			getPreferenceManager().setSharedPreferencesName("settings");
			if (!configValue.getBoolean(Config.GetIndexValue("SystemP", configKey),
					false)) {
				addPreferencesFromResource(R.xml.multi_classic_settings);
			} else {
				// The SystemP layout gains the touch variant whenever the configured SystemPtouch
				// value is anything but Config.NONE.
				if (!configValue
						.getString(Config.GetIndexValue("SystemPtouch", configKey))
						.equals(Config.NONE))
					addPreferencesFromResource(R.xml.multi_sp_sptouch_classic_settings);
				else
					addPreferencesFromResource(R.xml.multi_sp_classic_settings);
			}
			getPreferenceManager().getSharedPreferences()
					.registerOnSharedPreferenceChangeListener(this);

			// Config.firstime is static and shared with SimpleSettingsLW, so the default type is
			// pushed into list_type only by the first settings screen opened in the process.
			if (Config.firstime) {
				final ListPreference listT = (ListPreference) findPreference("list_type");
				// Three independent checks map the configured Type to an entry index, for example
				// BATTERY gives index 1; an unmatched Type leaves the list unchanged.
				if (configValue
						.getString(Config.GetIndexValue("Type", configKey))
						.equals(Config.NONE))
					listT.setValueIndex(0);
				if (configValue
						.getString(Config.GetIndexValue("Type", configKey))
						.equals(Config.BATTERY))
					listT.setValueIndex(1);
				if (configValue
						.getString(Config.GetIndexValue("Type", configKey))
						.equals(Config.DAYNIGHT))
					listT.setValueIndex(2);
				Config.firstime = false;
			}

			// Runs after the layout is loaded so findPreference can find list_fond; a missing
			// list_type counts as "Classic" and keeps it enabled.
			if (!getPreferenceManager().getSharedPreferences().getString(
					"list_type", "Classic").equals("Classic")) {
				final ListPreference list = (ListPreference) findPreference("list_fond");
				list.setEnabled(false);
				list.setSelectable(false);
			}
		} else {
			getPreferenceManager().setSharedPreferencesName("settings");
			if (!configValue.getBoolean(Config.GetIndexValue("SystemP", configKey),
					false)) {
				addPreferencesFromResource(R.xml.classic_settings);
			} else {
				if (!configValue
						.getString(Config.GetIndexValue("SystemPtouch", configKey))
						.equals(Config.NONE))
					addPreferencesFromResource(R.xml.sp_sptouch_classic_settings);
				else
					addPreferencesFromResource(R.xml.sp_classic_settings);
			}
			getPreferenceManager().getSharedPreferences()
					.registerOnSharedPreferenceChangeListener(this);
		}
		// Recycled here because nothing after this point reads the config arrays.
		configValue.recycle();
		configKey.recycle();

		Resources res = this.getResources();
		// Each tile gets a drawable, a caption and a link string that its onClick opens; the
		// banner gets an empty caption.
		PrefListBanner banner = (PrefListBanner) this.findPreference("banner");
		banner.setIcon(R.drawable.banner, "", res.getString(R.string.banner_link));
		PrefListIcon app1 = (PrefListIcon) this.findPreference("app1");
		app1.setIcon(R.drawable.app1, res.getString(R.string.app1_txt), res.getString(R.string.app1_link));
		PrefListIcon app2 = (PrefListIcon) this.findPreference("app2");
		app2.setIcon(R.drawable.app2, res.getString(R.string.app2_txt), res.getString(R.string.app2_link));
		PrefListIcon app3 = (PrefListIcon) this.findPreference("app3");
		app3.setIcon(R.drawable.app3, res.getString(R.string.app3_txt), res.getString(R.string.app3_link));
		PrefListIcon app4 = (PrefListIcon) this.findPreference("app4");
		app4.setIcon(R.drawable.app4, res.getString(R.string.app4_txt), res.getString(R.string.app4_link));
		PrefListIcon more = (PrefListIcon) this.findPreference("more");
		more.setIcon(R.drawable.more, res.getString(R.string.more_txt), res.getString(R.string.more_link));
		PrefListIcon partner = (PrefListIcon) this.findPreference("partner");
		partner.setIcon(R.drawable.partner, res.getString(R.string.partner_txt), res.getString(R.string.partner_link));
		sysAds.showBtnMoreApps(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (sysAds != null)
			sysAds.onDestroy();
		// Balances the registration made in both branches of onCreate.
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences mPrefs, String key) {
		// Only list_type changes matter; for "Classic" list_fond is enabled and selectable,
		// otherwise it is disabled, matching the check in onCreate.
		if (key != null && key.equals("list_type")) {
			if (mPrefs.getString("list_type", "Classic").equals("Classic")) {
				final ListPreference list = (ListPreference) findPreference("list_fond");
				list.setEnabled(true);
				list.setSelectable(true);
			} else {
				final ListPreference list = (ListPreference) findPreference("list_fond");
				list.setEnabled(false);
				list.setSelectable(false);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back is handed to sysAds only; super.onBackPressed is not called here, so what happens
		// next depends on SystemAds.
		if (sysAds != null)
			sysAds.onBackPressed();
	}
}
