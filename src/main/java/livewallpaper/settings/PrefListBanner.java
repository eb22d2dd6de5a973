/*
 * Preference that shows a single image and opens a link when clicked. setIcon stores the drawable,
 * text and link and calls notifyChanged, which leads onBindView to apply the image. A static
 * activity set through setActivity starts the view intent.
 */
package livewallpaper.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dorvino.livewallpaper.WaterRipplesEffect.BlackCubes.R;

public class PrefListBanner extends Preference {
	private TextView preview_txt;
	private ImageView preview_img;
	private String mLink, mText;
	private int mIcon = -1;
	/**
	 * Static, so every banner shares the activity most recently passed to setActivity.
	 */
	private static PreferenceActivity parent;

	public PrefListBanner(Context context) {
		super(context);
	}

	public PrefListBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PrefListBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	static void setActivity(PreferenceActivity pParent) {
		parent = pParent;
	}

	@Override
	public boolean isPersistent() {
		// Returning false means clicks store no value under this key.
		return false;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		preview_img = (ImageView) view.findViewById(R.id.pref_img);
		if (mIcon != -1)
			preview_img.setImageResource(mIcon);
	}

	@Override
	protected void onClick() {
		super.onClick();
		// Uses the link given to setIcon, so setIcon must be called before the first click.
		Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mLink));
		Log.v("debug", "clicke banner");
		if (parent != null)
			parent.startActivity(myIntent);
	}

	public void setIcon(int icon, String text, String link) {
		mIcon = icon;
		mText = text;
		mLink = link;
		notifyChanged();
	}
}
