/*
 * Supplies the rows of a catalog list. Each row shows an app's name and description, plus an icon
 * fetched from a download URL built from the app's apkname. The constructor stores the list and
 * the inflater and picks one image processor for the whole adapter. That processor scales every
 * icon to a square thumbnail and masks it, and getView hands it to each newly inflated row. Rows
 * are recycled through a ViewHolder kept in the view's tag, so inflation and view lookups happen
 * only when there is no view to reuse.
 */
package livewallpaper.catalog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dorvino.livewallpaper.WaterRipplesEffect.BlackCubes.R;

import greendroid.image.ChainImageProcessor;
import greendroid.image.ImageProcessor;
import greendroid.image.MaskImageProcessor;
import greendroid.image.ScaleImageProcessor;

import java.util.List;

/*
 * Adapter
 * 
 */
public class AppAdapter extends BaseAdapter {

    
    private static final String BASE_URL_SUFFIX = ".png";
    /**
     * Shared by every adapter instance and reused for each URL; getView clears it before
     * appending, so no text from the previous row carries over.
     */
    private static final StringBuilder BUILDER = new StringBuilder();
	private LayoutInflater mInflater;
	private List<App> listeApp; 
    private ImageProcessor mImageProcessor;
	private final String mImageForPosition;


	

	public AppAdapter(Context context, List<App> items) {
	    //init list
		listeApp=items;
        //loads the layout
        mInflater = LayoutInflater.from(context);
        // Prefix of the identifier built for each image in getView
        mImageForPosition = "image";
        prepareImageProcessor(context);

	}

    /**
     * Loads the mask(s) and the image processor to be used for background
     * images
     */
    private void prepareImageProcessor(Context context) {
        // Both values are in pixels, and size is used for width and height alike, so every
        // thumbnail is square.
        final int size = context.getResources().getDimensionPixelSize(R.dimen.thumbnail_size);
        final int radius = context.getResources().getDimensionPixelSize(R.dimen.thumbnail_radius);
        // Chooses one of two masks with equal odds, once per adapter, so all rows of one adapter
        // share a shape while a new adapter may get the other.
        boolean oneProcess=(Math.random()>=.5);
        if (oneProcess) {
            // FIT_XY stretches to size by size without keeping the aspect ratio, then the corners
            // are rounded with radius.
            mImageProcessor = new ChainImageProcessor(new ScaleImageProcessor(size, size, ImageView.ScaleType.FIT_XY), new MaskImageProcessor(radius));
        } else {
            // Traces an octagon by cutting each corner with a diagonal of length radius: for size
            // 64 and radius 8 the points are (8,0), (56,0), (64,8), (64,56), (56,64), (8,64),
            // (0,56), (0,8).
            final Path path = new Path();
            path.moveTo(radius, 0);
            path.lineTo(size - radius, 0);
            path.lineTo(size, radius);
            path.lineTo(size, size - radius);
            path.lineTo(size - radius, size);
            path.lineTo(radius, size);
            path.lineTo(0, size - radius);
            path.lineTo(0, radius);
            path.close();
            // The octagon is filled, with anti-aliasing, into a size-square ARGB bitmap, which
            // becomes the mask after the same scaling step.
            final Bitmap mask = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(mask);
            final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            maskPaint.setColor(Color.RED);
            canvas.drawPath(path, maskPaint);
            mImageProcessor = new ChainImageProcessor(new ScaleImageProcessor(size, size, ImageView.ScaleType.FIT_XY), new MaskImageProcessor(mask));
            
        }
    }

	@Override
	public int getCount() {
		return listeApp.size();
	}


	@Override
	public Object getItem(int position) {
		return listeApp.get(position);
	}


	@Override
	public long getItemId(int position) {
		// The id comes from the App itself, not from its position in the list.
		return listeApp.get(position).getId();
	}

    /**
     * ViewHolder used to keep the handles of catalog_list_item views.
     */
    static class ViewHolder {
        public MyAsyncImageView imageView;
        public TextView textView;
        public TextView textView2;
        public StringBuilder textBuilder = new StringBuilder();
    }

	 @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        // Get the view holder, that holds references to views composing each
	        // item view in the list
	        ViewHolder holder;
	        // Only a freshly inflated row gets a holder and the image processor; a recycled row
	        // keeps both from its first inflation.
	        if (convertView == null) {
	            convertView = mInflater.inflate(R.layout.catalog_list_item, parent, false);
	            holder = new ViewHolder();
	            holder.imageView = (MyAsyncImageView) convertView.findViewById(R.id.async_image);
                holder.imageView.setImageProcessor(mImageProcessor);

	            holder.textView = (TextView) convertView.findViewById(R.id.AppsName);
	            holder.textView2 = (TextView) convertView.findViewById(R.id.AppsDesc);

	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder) convertView.getTag();
	        }

        //icon
         String apkname = listeApp.get(position).apkname;
         // For apkname Foo the URL is the download base path followed by Foo.png.
         BUILDER.setLength(0);
         BUILDER.append("http://www.appcatalog.example/download/");
         BUILDER.append(apkname);
         BUILDER.append(BASE_URL_SUFFIX);
         String url=BUILDER.toString();
         holder.imageView.setUrl(url,apkname.toLowerCase());

         // Builds the identifier associated with this ImageView
	        StringBuilder textBuilder = holder.textBuilder;
	        // Clearing first keeps only the current identifier: for position 3 the builder holds
	        // image3.
	        textBuilder.setLength(0);
	        textBuilder.append(mImageForPosition);
	        textBuilder.append(position);
	        //app name
	        holder.textView.setText(listeApp.get(position).name);
	        
	        //app description
	        holder.textView2.setText(listeApp.get(position).desc);

	        
	        return convertView;
	    }
}
