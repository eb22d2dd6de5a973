/*
 * Simpler settings screen with the same layout selection and list_type/list_fond rule as
 * ClassicSettingsLW, using the *_simple_settings layouts and only a banner tile. onCreate finds
 * keys through Config.GetIndexValue on configKey and reads the values from configValue at the same
 * index. It then loads one of six layouts, registers this activity as a preference listener and
 * recycles the arrays. The banner is wired up last. onSharedPreferenceChanged keeps list_fond
 * enabled only for "Classic", and onDestroy removes the listener.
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

public class SimpleSettingsLW extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Parallel arrays: configKey holds names and configValue the value at the same index; both are
	 * recycled at the end of onCreate.
	 */
	private TypedArray configValue, configKey;
	private SystemAds sysAds;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		configValue = getResources().obtainTypedArray(R.array.configValue);
		configKey = getResources().obtainTypedArray(R.array.configKey);
		sysAds = new SystemAds(this);
		// Set before any tile can be clicked, because a tile's onClick does nothing while its
		// static parent is null.
		PrefListIcon.setActivity(this);
		if (configValue.getBoolean(Config.GetIndexValue("Multi", configKey), false)) {
			getPreferenceManager().setSharedPreferencesName("settings");
			if (!configValue.getBoolean(Config.GetIndexValue("SystemP", configKey),
					false)) {
				addPreferencesFromResource(R.xml.multi_simple_settings);
			} else {
				// The touch variant is chosen whenever SystemPtouch is anything but Config.NONE.
				if (!configValue
						.getString(Config.GetIndexValue("SystemPtouch", configKey))
						.equals(Config.NONE))
					addPreferencesFromResource(R.xml.multi_sp_sptouch_simple_settings);
				else
					addPreferencesFromResource(R.xml.multi_sp_simple_settings);
			}
			getPreferenceManager().getSharedPreferences()
					.registerOnSharedPreferenceChangeListener(this);

			// Config.firstime is static and shared with ClassicSettingsLW, so only the first
			// settings screen opened in the process applies the configured Type.
			if (Config.firstime) {
				final ListPreference listT = (ListPreference) findPreference("list_type");
				// NONE, BATTERY and DAYNIGHT map to entry indexes 0, 1 and 2; any other Type
				// leaves list_type unchanged.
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

			// Must follow the layout load so list_fond exists; a missing list_type counts as
			// "Classic".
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
				addPreferencesFromResource(R.xml.simple_settings);
			} else {
				if (!configValue
						.getString(Config.GetIndexValue("SystemPtouch", configKey))
						.equals(Config.NONE))
					addPreferencesFromResource(R.xml.sp_sptouch_simple_settings);
				else
					addPreferencesFromResource(R.xml.sp_simple_settings);
			}
			getPreferenceManager().getSharedPreferences()
					.registerOnSharedPreferenceChangeListener(this);
		}
		// Recycled only after the last read of either array.
		configValue.recycle();
		configKey.recycle();

		Resources res = this.getResources();
		PrefListBanner.setActivity(this);
		PrefListBanner banner = (PrefListBanner) this.findPreference("banner");
		// The banner opens the partner_link string and shows no caption.
		banner.setIcon(R.drawable.banner, "", res.getString(R.string.partner_link));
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
		// Same rule as in onCreate: "Classic" enables list_fond, any other type disables it.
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
		// Back is handed only to sysAds; super.onBackPressed is not called here.
		if (sysAds != null)
			sysAds.onBackPressed();
	}
}
