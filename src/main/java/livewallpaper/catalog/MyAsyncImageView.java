package livewallpaper.catalog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import dorvino.livewallpaper.WaterRipplesEffect.BlackCubes.R;

import greendroid.image.ImageProcessor;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Image view that loads its image from a URL off the UI thread, runs it through the image
 * processor, keeps it under its key for every view, and shows it. A default image shows until then,
 * and loading waits while the view is paused.
 */
public class MyAsyncImageView extends ImageView {

	private static final Map<String, Bitmap> CACHE = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);

	private ImageProcessor mImageProcessor;
	private String mUrl;
	private String mKey;
	private boolean mPaused;
	private boolean mPending;

	public MyAsyncImageView(Context context) {
		this(context, null);
	}

	public MyAsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setImageResource(R.drawable.logo);
	}

	public void setImageProcessor(ImageProcessor imageProcessor) {
		mImageProcessor = imageProcessor;
	}

	public void setUrl(String url, String key) {
		mUrl = url;
		mKey = key;
		Bitmap cached = CACHE.get(key);
		if (cached != null) {
			mPending = false;
			setImageBitmap(cached);
			return;
		}
		setImageResource(R.drawable.logo);
		mPending = true;
		if (!mPaused)
			load();
	}

	public void setPaused(boolean paused) {
		mPaused = paused;
		if (!paused && mPending)
			load();
	}

	private void load() {
		mPending = false;
		final String url = mUrl;
		final String key = mKey;
		final ImageProcessor processor = mImageProcessor;
		final Handler uiThread = new Handler(Looper.getMainLooper());
		LOADER.execute(new Runnable() {
			public void run() {
				Bitmap bitmap = download(url);
				if (bitmap == null)
					return;
				if (processor != null)
					bitmap = processor.processImage(bitmap);
				CACHE.put(key, bitmap);
				final Bitmap image = bitmap;
				uiThread.post(new Runnable() {
					public void run() {
						// The row may have been recycled for another app meanwhile.
						if (key.equals(mKey))
							setImageBitmap(image);
					}
				});
			}
		});
	}

	private static Bitmap download(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.w("catalog", "cannot load " + url, e);
			return null;
		}
	}
}
