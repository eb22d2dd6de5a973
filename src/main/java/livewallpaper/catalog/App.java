package livewallpaper.catalog;

/**
 * One app of the catalog. Its store id is packagename + "." + apkname, and its icon is
 * download/apkname.png on the catalog server.
 */
public class App {

	private final long id;
	public String apkname;
	public String name;
	public String desc;
	public String packagename;

	public App(long id, String apkname, String name, String desc, String packagename) {
		this.id = id;
		this.apkname = apkname;
		this.name = name;
		this.desc = desc;
		this.packagename = packagename;
	}

	public long getId() {
		return id;
	}
}
