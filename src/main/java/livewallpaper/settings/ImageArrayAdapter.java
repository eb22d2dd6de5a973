/*
 * Fills each row of a dialog list with an entry's thumbnail and text, and checks only the row
 * whose position equals the index given at construction.
 */
package livewallpaper.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import dorvino.livewallpaper.WaterRipplesEffect.BlackCubes.R;

/**
 * Rows of ImageListPreference's dialog: each entry's thumbnail and text, the selected row checked.
 */
public class ImageArrayAdapter extends ArrayAdapter<CharSequence> {

	private final int mLayout;
	private final Bitmap[] mImages;
	private final int mSelected;

	/**
	 * Entries and images are matched by index, so images needs at least as many bitmaps as there
	 * are entries. A selected index outside the range leaves every row unchecked.
	 */
	public ImageArrayAdapter(Context context, int layout, CharSequence[] entries, Bitmap[] images, int selected) {
		super(context, layout, entries);
		mLayout = layout;
		mImages = images;
		mSelected = selected;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A recycled row is reused as it is, since its image and check state are both reset on
		// every call.
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(mLayout, parent, false);
		((ImageView) row.findViewById(R.id.imageElem)).setImageBitmap(mImages[position]);
		CheckedTextView text = (CheckedTextView) row.findViewById(R.id.check);
		text.setText(getItem(position));
		text.setChecked(position == mSelected);
		return row;
	}
}
