/*
 * Stand-in for GreenDroid's ImageProcessor (outside code that no registry serves): turns a bitmap
 * into another before it is shown.
 */
package greendroid.image;

import android.graphics.Bitmap;

public interface ImageProcessor {
	Bitmap processImage(Bitmap bitmap);
}
