/*
 * Robolectric tests of CatalogMain against CatalogServer serving a stub folder, reached through
 * the JVM's HTTP proxy properties so the app's requests land on it. One test covers the daily
 * script download, the DBVERSION bump and each button's intent, and the other covers a failed
 * download.
 */
package dorvino.livewallpaper.WaterRipplesEffect.BlackCubes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import host.CatalogServer;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import livewallpaper.catalog.CatalogActivity;
import livewallpaper.catalog.InfoConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CatalogMainTest {

	private HttpServer server;

	@Before
	public void catalogServer() throws Exception {
		serve(new File("stubs/catalog-files"));
	}

	private void serve(File folder) throws Exception {
		// Port 0 lets the system pick a free port, which is read back for the proxy setting.
		server = CatalogServer.start(0, folder);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stopServer() {
		// The proxy properties are cleared so they do not outlive this test in the JVM.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	private File download(CatalogMain dashboard) throws InterruptedException {
		// Polls up to 100 times, 50 ms apart, idling the main looper so that work posted to the UI
		// thread runs and can close the progress dialog.
		Dialog progress = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 100 && progress.isShowing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(progress.isShowing());
		// The script is named by today's date in dd-MM-yy, the form CatalogRepository.newestScript
		// parses.
		return new File(dashboard.getCacheDir(), new SimpleDateFormat("dd-MM-yy").format(new Date()) + ".sql");
	}

	@Test
	public void dashboardDownloadsTheCatalogOnceADayAndOpensItsScreens() throws Exception {
		int version = InfoConfig.DBVERSION;
		CatalogMain dashboard = Robolectric.buildActivity(CatalogMain.class).setup().get();
		File script = download(dashboard);
		// The stub file served for download/install.png is what the app saves as the day's script.
		assertEquals(new String(Files.readAllBytes(new File("stubs/catalog-files/download/install.png").toPath())),
				new String(Files.readAllBytes(script.toPath())));
		// A download raises DBVERSION by one, so the next repository open rebuilds the database.
		assertEquals(version + 1, InfoConfig.DBVERSION);

		// The same day, the script is already there.
		Robolectric.buildActivity(CatalogMain.class).setup();
		// A second dashboard on the same day finds the script and leaves the version as it was.
		assertEquals(version + 1, InfoConfig.DBVERSION);

		dashboard.getGDActionBar().getChildAt(0).performClick();
		assertEquals(CatalogActivity.class.getName(),
				shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

		dashboard.findViewById(R.id.set_livewallpaper).performClick();
		Intent preview = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
		assertEquals(new ComponentName(dashboard, LW.class),
				preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

		dashboard.findViewById(R.id.catalog).performClick();
		assertEquals("market://search?q=pub:AppMaker",
				shadowOf(dashboard).getNextStartedActivity().getDataString());

		dashboard.getGDActionBar().getChildAt(1).performClick();
		assertTrue(dashboard.isFinishing());
	}

	@Test
	public void failedDownloadSaysSoAndLeavesNoScriptForTheDay() throws Exception {
		stopServer();
		// The server is restarted on an empty temp folder, which holds no catalog files.
		serve(Files.createTempDirectory("no-catalog").toFile());
		File script = download(Robolectric.buildActivity(CatalogMain.class).setup().get());
		assertFalse(script.exists());
		assertEquals("Catalog update failed", ShadowToast.getTextOfLatestToast());
	}
}
