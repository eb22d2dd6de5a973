/*
 * Stand-in for GreenDroid's ScaleImageProcessor (outside code that no registry serves): scales a
 * bitmap into width x height, stretched for FIT_XY, else fitted and centred.
 */
package greendroid.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView.ScaleType;

public class ScaleImageProcessor implements ImageProcessor {

	private final int mWidth, mHeight;
	private final ScaleType mScaleType;

	public ScaleImageProcessor(int width, int height, ScaleType scaleType) {
		mWidth = width;
		mHeight = height;
		mScaleType = scaleType;
	}

	public Bitmap processImage(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, mWidth, mHeight),
				mScaleType == ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL : Matrix.ScaleToFit.CENTER);
		Bitmap out = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		new Canvas(out).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
		return out;
	}
}
