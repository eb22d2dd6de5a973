/*
 * Covers the app catalog. CatalogRepository loads SQL scripts from the cache folder,
 * CatalogActivity and AsyncImageViewListActivity list categories and then apps, and
 * MyAsyncImageView fetches an icon from a local CatalogServer. script() writes the files the
 * repository reads, so it runs before any repository or activity is built.
 */
package livewallpaper.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import greendroid.image.ImageProcessor;

import host.CatalogServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Writes one INSERT per app into the named cache file; each app string is already a quoted SQL
	 * value list in the order category, apkname, name, description, packagename.
	 */
	private void script(String name, String... apps) throws IOException {
		FileWriter out = new FileWriter(new File(app.getCacheDir(), name));
		for (String app : apps)
			out.write("INSERT INTO apps (category, apkname, name, description, packagename) VALUES (" + app + ");\n");
		out.close();
	}

	@Test
	public void catalogListsCategoriesThenTheirAppsAndARowOpensTheStore() throws Exception {
		script("16-12-26.sql", "'Games', 'maze', 'Tilt Maze', 'Roll the ball', 'com.appmaker.example'",
				"'Live wallpapers', 'rain', 'Rain Drops', 'Ripples', 'com.appmaker.example'",
				"'Games', 'cubes', 'Cube Stack', 'Stack them', 'com.appmaker.example'");

		CatalogActivity catalog = Robolectric.buildActivity(CatalogActivity.class).setup().get();
		ListView categories = catalog.getListView();
		// Three apps in two categories give two rows, Games first.
		assertEquals(2, categories.getCount());
		assertEquals("Games", categories.getItemAtPosition(0));
		shadowOf(categories).performItemClick(0);
		Intent chosen = shadowOf(catalog).getNextStartedActivity();
		assertEquals("Games", chosen.getStringExtra(AsyncImageViewListActivity.EXTRA_TEXT));

		AsyncImageViewListActivity apps = Robolectric.buildActivity(AsyncImageViewListActivity.class, chosen).setup()
				.get();
		ListView list = apps.getListView();
		// Only the two Games apps are listed for the category passed in the intent.
		assertEquals(2, list.getCount());
		assertEquals("Cube Stack", ((App) list.getItemAtPosition(1)).name);
		shadowOf(list).performItemClick(1);
		// The store link is packagename, a dot and apkname: com.appmaker.example plus .cubes.
		assertEquals("market://details?id=com.appmaker.example.cubes",
				shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void repositoryRebuildsFromTheNewestScriptWhenTheVersionGoesDown() throws Exception {
		// Of the two scripts named by day-month-year, the later one must win even though it sorts
		// first as plain text; notes.sql doesn't follow that naming and must be ignored.
		script("31-12-25.sql", "'Games', 'old', 'Old', 'Older script', 'p'");
		script("02-01-26.sql", "'Games', 'new', 'New', 'Newer script', 'p'");
		script("notes.sql", "'Games', 'bad', 'Bad', 'Not a catalog script', 'p'");
		// Opening at version 5 builds the database first; DBVERSION is static and this test leaves
		// it at 1.
		InfoConfig.DBVERSION = 5;
		CatalogRepository repository = new CatalogRepository(app);
		repository.Open();
		repository.Close();

		// A lower version makes the next Open rebuild the database, and only the newest script's
		// single game may come back.
		InfoConfig.DBVERSION = 1;
		repository = new CatalogRepository(app);
		repository.Open();
		List<App> games = repository.GetAll("Games");
		repository.Close();
		assertEquals(1, games.size());
		assertEquals("new", games.get(0).apkname);
	}

	@Test
	public void imageLoadsOffTheUiThreadOnlyWhenNotPausedAndIsKeptUnderItsKey() throws Exception {
		// Port 0 takes a free port; the server answers from the files under stubs/catalog-files,
		// relative to the working folder.
		HttpServer server = CatalogServer.start(0, new File("stubs/catalog-files"));
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/download/";
			final Bitmap[] processed = new Bitmap[1];
			MyAsyncImageView view = new MyAsyncImageView(app);
			view.setImageProcessor(new ImageProcessor() {
				public Bitmap processImage(Bitmap bitmap) {
					return processed[0] = Bitmap.createScaledBitmap(bitmap, 8, 8, false);
				}
			});
			// While paused, no load is expected: after 300 ms and running the main looper's queued
			// work, the processor still has not run.
			view.setPaused(true);
			view.setUrl(base + "maze.png", "maze-key");
			Thread.sleep(300);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(null, processed[0]);

			view.setPaused(false);
			// Polls up to 50 times at 50 ms, 2.5 seconds in all, until the view shows a bitmap and
			// the processor has run, since the load happens off the UI thread.
			for (int i = 0; i < 50 && !(view.getDrawable() instanceof BitmapDrawable && processed[0] != null); i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// The view must show the processor's output, not the downloaded bitmap.
			assertSame(processed[0], ((BitmapDrawable) view.getDrawable()).getBitmap());

			MyAsyncImageView other = new MyAsyncImageView(app);
			// The URL points at no file, yet the same key gives the processed bitmap at once, so
			// images are kept by key rather than by URL.
			other.setUrl(base + "missing.png", "maze-key");
			assertSame(processed[0], ((BitmapDrawable) other.getDrawable()).getBitmap());
			other.setUrl(base + "missing.png", "missing-key");
			// A new key with a missing file leaves the view without that bitmap.
			assertNotSame(processed[0], ((BitmapDrawable) other.getDrawable()).getBitmap());
		} finally {
			server.stop(0);
		}
	}
}
