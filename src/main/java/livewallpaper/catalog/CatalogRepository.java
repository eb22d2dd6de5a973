package livewallpaper.catalog;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The catalog's apps, kept in an SQLite database at version InfoConfig.DBVERSION. Whenever the
 * version changes, up or down, the database is built anew from the newest catalog script that
 * CatalogMain saved in the cache dir as dd-MM-yy.sql, one SQL statement a line.
 */
public class CatalogRepository extends SQLiteOpenHelper {

	static final String DATABASE_NAME = "catalog.db";
	static final String SCHEMA = "CREATE TABLE apps (_id INTEGER PRIMARY KEY, category TEXT, apkname TEXT, "
			+ "name TEXT, description TEXT, packagename TEXT)";

	private final Context mContext;
	private SQLiteDatabase db;

	public CatalogRepository(Context context) {
		super(context, DATABASE_NAME, null, InfoConfig.DBVERSION);
		mContext = context;
	}

	public void Open() {
		db = getReadableDatabase();
	}

	public void Close() {
		close();
		db = null;
	}

	/** The apps of one category, in the order of the script. */
	public List<App> GetAll(String category) {
		List<App> apps = new ArrayList<App>();
		Cursor c = db.rawQuery("SELECT _id, apkname, name, description, packagename FROM apps WHERE category = ? "
				+ "ORDER BY _id", new String[] { category });
		while (c.moveToNext())
			apps.add(new App(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)));
		c.close();
		return apps;
	}

	public List<String> GetCategories() {
		List<String> categories = new ArrayList<String>();
		Cursor c = db.rawQuery("SELECT DISTINCT category FROM apps ORDER BY category", null);
		while (c.moveToNext())
			categories.add(c.getString(0));
		c.close();
		return categories;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SCHEMA);
		File script = newestScript(mContext.getCacheDir());
		if (script == null)
			return;
		try {
			BufferedReader reader = new BufferedReader(new FileReader(script));
			try {
				for (String line; (line = reader.readLine()) != null;) {
					if (line.trim().length() == 0)
						continue;
					try {
						db.execSQL(line);
					} catch (SQLException e) {
						// A script still being downloaded may end in half a statement.
						Log.w("catalog", "skipped: " + line, e);
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			Log.w("catalog", "cannot read " + script, e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS apps");
		onCreate(db);
	}

	/** DBVERSION starts anew with each process, so the version on disk may be higher. */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onUpgrade(db, oldVersion, newVersion);
	}

	/** The dd-MM-yy.sql file of the latest date in dir, or null. */
	static File newestScript(File dir) {
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yy");
		format.setLenient(false);
		File newest = null;
		long newestDate = Long.MIN_VALUE;
		File[] files = dir.listFiles();
		if (files == null)
			return null;
		for (File file : files) {
			String name = file.getName();
			if (!name.endsWith(".sql"))
				continue;
			try {
				long date = format.parse(name.substring(0, name.length() - 4)).getTime();
				if (date > newestDate) {
					newestDate = date;
					newest = file;
				}
			} catch (ParseException e) {
				Log.w("catalog", "not a catalog script: " + name);
			}
		}
		return newest;
	}
}
