package livewallpaper.catalog;

/**
 * Version of the catalog database: CatalogMain raises it when it downloads a new catalog script,
 * so that the next CatalogRepository.Open rebuilds the database from it.
 */
public class InfoConfig {
	public static int DBVERSION = 1;
}
