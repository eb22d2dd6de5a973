/*
 * Entry activity that branches on the "Popup" config value. When it is "CATALOG", it shows a menu
 * screen and, if a server URL is configured and no cache file for today exists, downloads a file
 * on a worker thread while a progress dialog shows its progress. The worker hands each UI update
 * back through runOnUiThread. In any other mode it goes straight to the system live wallpaper
 * screen for LW and finishes. Action bar items and dashboard buttons lead to the catalog activity,
 * exit or wallpaper setup, and back presses and destruction are passed on to ads.
 */
package dorvino.livewallpaper.WaterRipplesEffect.BlackCubes;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import greendroid.app.GDActivity;
import greendroid.widget.ActionBarItem;
import greendroid.widget.NormalActionBarItem;
import greendroid.widget.QuickAction;
import greendroid.widget.QuickActionBar;
import greendroid.widget.QuickActionWidget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import livewallpaper.catalog.CatalogActivity;
import livewallpaper.catalog.InfoConfig;
import livewallpaper.settings.Config;

public class CatalogMain extends GDActivity {

	private final Handler mHandler = new Handler();

	/**
	 * These ids are given to addActionBarItem and matched again in onHandleActionBarItemClick.
	 */
	private final int CATALOG = 0;
	private final int EXIT = 1;

	private SystemAds ads;

	// downloader
	int downloadedSize = 0;
	/**
	 * Written by the download thread and read later by runnables on the UI thread; downloadedSize
	 * accumulates across every chunk of the read loop.
	 */
	int totalSize = 0;

	String dwnload_file_path = "http://www.appmaker.example/download/install.png";
	/**
	 * Created by showProgress, which must run before downloadFile, because every exit path of the
	 * download dismisses this dialog.
	 */
	Dialog dialog;

	/**
	 * pb and cur_val are also set in showProgress and then updated only from runnables posted by
	 * downloadFile.
	 */
	ProgressBar pb;

	TextView cur_val;

	/**
	 * Runs on a worker thread. The progress fields are written here and read in runnables posted
	 * to the UI thread. getContentLength is -1 when the server sends no length, and the bar then
	 * only turns. Example: 512 of 2048 bytes gives 25. A failed download leaves no file.
	 */
	void downloadFile(File file) {

		HttpURLConnection urlConnection = null;
		FileOutputStream fileOutput = null;
		InputStream inputStream = null;
		try {
			URL url = new URL(dwnload_file_path);
			urlConnection = (HttpURLConnection) url
					.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.connect();
			fileOutput = new FileOutputStream(file);
			inputStream = urlConnection.getInputStream();
			totalSize = urlConnection.getContentLength();

			runOnUiThread(new Runnable() {
				public void run() {
					if (totalSize > 0)
						pb.setMax(totalSize);
					else
						pb.setIndeterminate(true);

				}
			});

			byte[] buffer = new byte[1024];
			int bufferLength = 0;

			// read may return fewer than 1024 bytes, so only bufferLength bytes are written; it
			// returns -1 at end of stream, which ends the loop.
			while ((bufferLength = inputStream.read(buffer)) > 0) {
				fileOutput.write(buffer, 0, bufferLength);
				downloadedSize += bufferLength;
				// Each chunk posts a new runnable that reads the shared fields when it runs, so
				// the text it shows may already include later chunks.
				runOnUiThread(new Runnable() {
					public void run() {
						pb.setProgress(downloadedSize);
						float per = ((float) downloadedSize / totalSize) * 100;
						cur_val.setText("Downloaded " + downloadedSize + "KB" + (totalSize > 0 ? " / "
								+ totalSize + "KB (" + (int) per + "%)" : ""));

					}
				});

			}
			// A dropped connection can end the stream before the announced length.
			if (totalSize >= 0 && downloadedSize != totalSize)
				throw new IOException("Download ended at " + downloadedSize + " of " + totalSize);
			// Closing here flushes the file before the dialog is dismissed; the finally block
			// closes it again, which has no further effect.
			fileOutput.close();
			runOnUiThread(new Runnable() {
				public void run() {

					dialog.dismiss();
				}
			});
		} catch (MalformedURLException e) {

			e.printStackTrace();
			// new URL fails before the FileOutputStream is opened, so there is no file to delete
			// on this path.
			showError("Catalog update failed");
			dialog.dismiss();

		} catch (IOException e) {

			e.printStackTrace();
			// An empty or partial file would count as today's catalog.
			file.delete();
			showError("Catalog update failed");
			dialog.dismiss();

		} catch (Exception e) {
			// Catches runtime failures such as a bad cast of the connection, and removes the file
			// just as the IOException path does.
			file.delete();
			showError("Catalog update failed");
			dialog.dismiss();
		} finally {
			// Runs after success and after every failure, so the streams and the connection are
			// released on all paths.
			try {
				if (fileOutput != null)
					fileOutput.close();
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (urlConnection != null)
				urlConnection.disconnect();
		}

	}

	/**
	 * Toasts must be shown on the UI thread, so the worker thread posts this instead of showing it
	 * directly.
	 */
	void showError(final String err) {

		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(CatalogMain.this, err, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Must run on the UI thread before the worker starts, because it assigns the dialog, pb and
	 * cur_val fields that downloadFile uses.
	 */
	void showProgress(String file_path) {

		dialog = new Dialog(this);
		// FEATURE_NO_TITLE must be requested before setContentView, or Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.myprogressdialog);
		dialog.setTitle("Download Progress");

		TextView text = (TextView) dialog.findViewById(R.id.tv1);

		text.setText("Updating Catalog ... ");
		cur_val = (TextView) dialog.findViewById(R.id.cur_pg_tv);

		cur_val.setText("Wait please...");
		dialog.show();

		pb = (ProgressBar) dialog.findViewById(R.id.progress_bar);
		pb.setProgress(0);
		pb.setProgressDrawable(getResources().getDrawable(
				R.drawable.green_progress));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Values are read from configValue at the index Config.GetIndexValue gives for a key in
		// configKey. Both arrays are used on either branch and recycled at the end of onCreate.
		TypedArray configValue = getBaseContext().getResources()
				.obtainTypedArray(R.array.configValue);
		TypedArray configKey = getBaseContext().getResources()
				.obtainTypedArray(R.array.configKey);

		if (configValue.getString(
				Config.GetIndexValue("Popup", configKey)).equals(
				"CATALOG")) {

			Config.AccountName = configValue.getString(Config
					.GetIndexValue("Account", configKey));
			Config.UrlServer = configValue
					.getString(Config.GetIndexValue("UrlServer", configKey));

			ads = new SystemAds(this);
			setActionBarContentView(R.layout.main);

			if (ads != null)
				ads.showBtnMoreApps(false);

			// An empty UrlServer skips the daily download entirely, but the menu screen is still
			// built.
			if (!Config.UrlServer.equals("")) {

				// The cache file is named by day, so a completed download runs at most once a day
				// per cache; DBVERSION is bumped only when a download starts.
				DateFormat df = new SimpleDateFormat("dd-MM-yy");
				String now = df.format(new Date());
				final File file = new File(
						getApplicationContext().getCacheDir().toString(), now
								+ ".sql");

				if (!file.exists()) {
					InfoConfig.DBVERSION++;
					showProgress(dwnload_file_path);
					// Network I/O is not allowed on Android's main thread, so the download runs on
					// its own thread and only UI changes are posted back.
					new Thread(new Runnable() {
						public void run() {
							downloadFile(file);
						}
					}).start();
				}

			}
			initActionBar();
			initQuickActionBar();

			ImageView image = (ImageView) findViewById(R.id.catalog);
			image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Opens the catalog screen and then tears down ads.
					startActivity(new Intent(CatalogMain.this,
							CatalogActivity.class));

					if (ads != null)
						ads.onDestroy();

				}
			});
			DashboardClickListener dBClickListener = new DashboardClickListener();
			findViewById(R.id.set_livewallpaper)
					.setOnClickListener(dBClickListener);

			ImageView image1 = (ImageView) findViewById(R.id.catalog);
			image1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// Opens a market search for apps published under Config.AccountName.
					Intent intent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://search?q=pub:"
									+ Config.AccountName));
					startActivity(intent);

				}
			});

		} else {

			 // ACTION_CHANGE_LIVE_WALLPAPER and its component extra exist from API 16 (Jelly
			 // Bean); older devices fall back to the generic chooser.
			 if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
		            setWallpaper();
		        } else {
		            setWallpaperLegacy();
		        }
		        
		}
		configValue.recycle();
		configKey.recycle();

	}

	/**
	 * Opens the preview for LW directly. finish removes this activity, so leaving the preview does
	 * not return here.
	 */
	@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
	private void setWallpaper() {
		Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this,
				LW.class));
		startActivity(intent);
		finish();
	}

	/**
	 * The chooser intent names no wallpaper, so the user must pick this one from the list; the msg
	 * string is shown as a toast before and after the chooser starts.
	 */
	private void setWallpaperLegacy() {
		Intent intent = new Intent(
				WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		Toast.makeText(getApplicationContext(),
				getResources().getString(R.string.msg), Toast.LENGTH_LONG)
				.show();
		startActivity(intent);
		Toast.makeText(getApplicationContext(),
				getResources().getString(R.string.msg), Toast.LENGTH_LONG)
				.show();

		finish();
	}

	private void initActionBar() {
		addActionBarItem(getGDActionBar()
				.newActionBarItem(NormalActionBarItem.class)
				.setDrawable(R.drawable.ic_action_bar_catalog), CATALOG);

		addActionBarItem(getGDActionBar()
				.newActionBarItem(NormalActionBarItem.class)
				.setDrawable(R.drawable.ic_action_bar_exit), EXIT);

	}

	/**
	 * Returns true for the two ids added in initActionBar; any other item goes to the GDActivity
	 * handling.
	 */
	@Override
	public boolean onHandleActionBarItemClick(ActionBarItem item, int position) {
		switch (item.getItemId()) {
		case CATALOG:
			startActivity(new Intent(this, CatalogActivity.class));
			break;
		case EXIT:
			finish();

			break;

		default:
			return super.onHandleActionBarItemClick(item, position);
		}
		return true;
	}

	/**
	 * Builds three quick actions whose click listener does nothing.
	 */
	private void initQuickActionBar() {
		quickActions = new QuickActionBar(this);
		quickActions.addQuickAction(new QuickAction(this,
				R.drawable.gd_action_bar_compose, "Facebook"));
		quickActions.addQuickAction(new QuickAction(this,
				R.drawable.gd_action_bar_compose, "Twitter"));
		quickActions.addQuickAction(new QuickAction(this,
				R.drawable.gd_action_bar_compose, "Email"));
		quickActions
				.setOnQuickActionClickListener(new QuickActionWidget.OnQuickActionClickListener() {
					public void onQuickActionClicked(QuickActionWidget widget,
							int position) {
					}
				});

	}

	private QuickActionBar quickActions;

	/**
	 * Back is passed only to ads, and super.onBackPressed is not called, so this override does not
	 * close the activity itself.
	 */
	@Override
	public void onBackPressed() {

		if (ads != null)
			ads.onBackPressed();

	}

	@Override
	public void onDestroy() {
		// ads is released before the superclass tears down the activity.
		if (ads != null)
			ads.onDestroy();

		super.onDestroy();

	}

	/**
	 * Handles the set_livewallpaper button with the same API-level branch that onCreate uses.
	 */
	private class DashboardClickListener implements View.OnClickListener {

		@Override
		public void onClick(final View v) {
			switch (v.getId()) {
			case R.id.set_livewallpaper:
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
		            setWallpaper();
		        } else {
		            setWallpaperLegacy();
		        }
				break;

			default:
				break;
			}

		}
	}

}
