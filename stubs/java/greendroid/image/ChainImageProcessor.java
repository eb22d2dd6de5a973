/*
 * Stand-in for GreenDroid's ChainImageProcessor (outside code that no registry serves): runs the
 * processors one after another.
 */
package greendroid.image;

import android.graphics.Bitmap;

public class ChainImageProcessor implements ImageProcessor {

	private final ImageProcessor[] mProcessors;

	public ChainImageProcessor(ImageProcessor... processors) {
		mProcessors = processors;
	}

	public Bitmap processImage(Bitmap bitmap) {
		for (ImageProcessor processor : mProcessors)
			bitmap = processor.processImage(bitmap);
		return bitmap;
	}
}
