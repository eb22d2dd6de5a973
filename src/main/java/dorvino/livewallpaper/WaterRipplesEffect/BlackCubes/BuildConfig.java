package dorvino.livewallpaper.WaterRipplesEffect.BlackCubes;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
