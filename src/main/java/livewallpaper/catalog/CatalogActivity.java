/*
 * Shows the catalog's category names as a plain list, read once in onCreate from
 * CatalogRepository. Tapping a row opens AsyncImageViewListActivity for that category's apps.
 */
package livewallpaper.catalog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import dorvino.livewallpaper.WaterRipplesEffect.BlackCubes.R;

import greendroid.app.GDListActivity;

import java.util.List;

/**
 * Lists the catalog's categories; choosing one lists its apps in AsyncImageViewListActivity.
 */
public class CatalogActivity extends GDListActivity {

	private List<String> categories;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.more_txt);
		CatalogRepository catalogRepository = new CatalogRepository(this);
		// Open may rebuild the database from the newest cached script when DBVERSION has changed,
		// and the categories come back distinct and sorted.
		catalogRepository.Open();
		categories = catalogRepository.GetCategories();
		catalogRepository.Close();
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, categories));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, AsyncImageViewListActivity.class);
		// The position indexes categories directly, because the adapter shows that same list in
		// the same order.
		intent.putExtra(AsyncImageViewListActivity.EXTRA_TEXT, categories.get(position));
		startActivity(intent);
	}
}
