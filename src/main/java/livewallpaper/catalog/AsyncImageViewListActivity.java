package livewallpaper.catalog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import dorvino.livewallpaper.WaterRipplesEffect.BlackCubes.R;

import greendroid.app.GDListActivity;

import java.util.List;

/*
 * Catalog Activity
 * 
 */
public class AsyncImageViewListActivity extends GDListActivity implements
		AbsListView.OnScrollListener {


	public static final String EXTRA_TEXT = "com.toto.android.gdcatalog.AsyncImageViewListActivity.extraText";
    private CatalogRepository catalogRepository;
    private ListView listeViewApp;
	private AppAdapter adapter;
	private List<App> listApps;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(R.string.more_txt);
        Intent intent = getIntent();
        Bundle extras=intent.getExtras();
        // The launching intent must carry extras. With none, getExtras() returns null and this
        // line throws.
        String cat=extras.getString(EXTRA_TEXT);
//        ajout des applications
	    catalogRepository = new CatalogRepository(this);
	    // The repository is open only for this one read. The list is fully loaded before the
	    // adapter is built.
	    catalogRepository.Open();
	    listApps= catalogRepository.GetAll(cat);
        catalogRepository.Close();
		setListAdapter(new AppAdapter(this, listApps));
		getListView().setOnScrollListener(this); // Set the target (this
													// activity) for the
													// onScroll callback
		getListView().setOnItemClickListener(selectItem);

	}
	 
    private AdapterView.OnItemClickListener selectItem = new AdapterView.OnItemClickListener() {
    	@Override
    	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    		// position indexes the same list that was given to the adapter, so clicked rows map to
    		// their App.
    		App item=listApps.get(position);
    		final String mLink ="market://details?id="+item.packagename+"."+item.apkname;
    		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mLink));
    		// Required because the activity is started from the base context rather than from an
    		// Activity.
    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		getBaseContext().startActivity(intent);
    	}
    };
    


	/**
	 * Nothing special to do here.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Pause the asynchronous image fetching loading when the list is flinging.
	 */
	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		if (getListView() == listView) {
			// Only a fling pauses image loading. Any other state, idle or touch scrolling, resumes
			// it.
			searchAsyncImageViews(listView, scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		}
	}

	/**
	 * This method looks for an AsyncImageView with a known id in the children
	 * of the parent. If it finds one, it sets the paused state on it based on
	 * the pause parameter.
	 * 
	 * @param parent
	 *            The parent to explore.
	 * @param pause
	 *            The pause value to set on any image found.
	 */
	private void searchAsyncImageViews(ViewGroup parent, boolean pause) {
		// Only direct children, meaning the rows currently laid out, are visited. Rows off screen
		// are not touched here.
		for (int i = 0, count = parent.getChildCount(); i < count; i++) {
			View item = parent.getChildAt(i);
			MyAsyncImageView image = (MyAsyncImageView) item
					.findViewById(R.id.async_image);
			if (image != null) {
				image.setPaused(pause);
			}
		}
	}

}
