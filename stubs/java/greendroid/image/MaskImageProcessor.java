/*
 * Stand-in for GreenDroid's MaskImageProcessor (outside code that no registry serves): keeps the
 * part of a bitmap that lies under a mask, either a given bitmap or a rectangle with rounded corners.
 */
package greendroid.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class MaskImageProcessor implements ImageProcessor {

	private Bitmap mMask;
	private float mRadius;

	public MaskImageProcessor(float radius) {
		mRadius = radius;
	}

	public MaskImageProcessor(Bitmap mask) {
		mMask = mask;
	}

	public Bitmap processImage(Bitmap bitmap) {
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		if (mMask != null)
			canvas.drawBitmap(mMask, 0, 0, paint);
		else
			canvas.drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return out;
	}
}
