package android.app.wallpaper;

/**
 * The host's part, for tests only: Robolectric 4.18.1's WallpaperManager shadow names this Android 16
 * class, which android-all 15 lacks; with it, WallpaperManager loads.
 */
public class WallpaperDescription {
}
