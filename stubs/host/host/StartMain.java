/*
 * Start of the launcher Main under Robolectric, the host here (see README):
 *   mvn -q test -Dtest=StartMain
 * It follows Main's Popup to the screens that it opens, taps the dashboard's Catalog item and the
 * first category, saves each screen as target/screens/<activity>.png and prints what it did. With
 * the catalog server running (host.CatalogServer), add -Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=PORT so that the catalog download and the icons reach it.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import dorvino.livewallpaper.WaterRipplesEffect.BlackCubes.Main;

import greendroid.app.GDActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMain {

	@Test
	public void start() throws Exception {
		Activity activity = open(new Intent(Intent.ACTION_MAIN).setClass(org.robolectric.RuntimeEnvironment.getApplication(), Main.class));
		while (activity.isFinishing()) {
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next == null || next.getComponent() == null) {
				System.out.println(activity.getClass().getSimpleName() + " finished and asked the system for " + next);
				return;
			}
			activity = open(next);
		}
		save(activity);
		if (ShadowDialog.getLatestDialog() != null)
			waitForDownload(activity);

		if (!(activity instanceof GDActivity))
			return;
		// The dashboard's first action bar item is Catalog.
		((GDActivity) activity).getGDActionBar().getChildAt(0).performClick();
		Activity catalog = open(shadowOf(activity).getNextStartedActivity());
		save(catalog);
		ListView categories = ((android.app.ListActivity) catalog).getListView();
		if (categories.getCount() == 0) {
			System.out.println("the catalog is empty: no catalog script was downloaded");
			return;
		}
		categories.performItemClick(categories.getChildAt(0), 0, 0);
		Activity apps = open(shadowOf(catalog).getNextStartedActivity());
		Thread.sleep(1000); // the icons load off the UI thread
		shadowOf(Looper.getMainLooper()).idle();
		save(apps);
	}

	private static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("opened " + type.getSimpleName() + (activity.isFinishing() ? ", which finished at once" : ""));
		return activity;
	}

	/** Waits up to ten seconds for CatalogMain's download dialog to close. */
	private static void waitForDownload(Activity activity) throws InterruptedException {
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		String[] scripts = activity.getCacheDir().list();
		System.out.println("catalog download " + (ShadowDialog.getLatestDialog().isShowing() ? "still running" : "ended")
				+ "; cache holds " + java.util.Arrays.toString(scripts));
	}

	private static void save(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens", activity.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  saved " + file + " (" + root.getWidth() + " x " + root.getHeight() + ")");
	}
}
