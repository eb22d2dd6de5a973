/*
 * List preference whose dialog shows a picture next to each entry. The constructor loads four
 * asset images as 72x72 thumbnails rotated by 180 degrees. When the dialog opens, it passes them
 * to ImageArrayAdapter along with the index of the stored value.
 */
package livewallpaper.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import dorvino.livewallpaper.WaterRipplesEffect.BlackCubes.R;

import java.io.IOException;
import java.io.InputStream;

public class ImageListPreference extends ListPreference {
	private int[] resourceIds = null;
	private Context mContext;
	private Bitmap[] ressourceBitmap = null;

	public ImageListPreference(Context context, AttributeSet attrs)
			throws IOException {

		super(context, attrs);

		mContext = context;

		ressourceBitmap = new Bitmap[4];
		// The slot order must match the order of the entries, since the adapter pairs them by
		// index.
		ressourceBitmap[0] = LoadFile("data/fond.jpg");
		ressourceBitmap[1] = LoadFile("data/fond2.jpg");
		ressourceBitmap[2] = LoadFile("data/fond3.jpg");
		ressourceBitmap[3] = LoadFile("data/fond4.jpg");
	}

	/**
	 * Scales the decoded asset to 72x72, then rotates it 180 degrees into a new bitmap and
	 * recycles the scaled one; an IOException yields null.
	 */
	public Bitmap LoadFile(String fileName) throws IOException {

		try {
			InputStream iS = mContext.getResources().getAssets().open(fileName);
			Bitmap temp = Bitmap.createScaledBitmap(
					BitmapFactory.decodeStream(iS), 72, 72, true);

			Matrix mat1 = new Matrix();
			mat1.postRotate(180);
			Bitmap rotated = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(),
					temp.getHeight(), mat1, true);
			temp.recycle();

			iS.close();
			return rotated;
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		// A missing stored value defaults to "1"; findIndexOfValue returns -1 when the value is
		// not among the entry values.
		int index = findIndexOfValue(getSharedPreferences().getString(getKey(),
				"1"));
		ListAdapter listAdapter = new ImageArrayAdapter(getContext(),
				R.layout.listitem, getEntries(), ressourceBitmap, index);
		builder.setAdapter(listAdapter, this);
		super.onPrepareDialogBuilder(builder);
	}
}
