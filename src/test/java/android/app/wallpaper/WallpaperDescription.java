// Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its method signatures,
// and the SDK 35 framework jar has none: without this empty class, WallpaperManager cannot load
// under Robolectric. Nothing calls it.
package android.app.wallpaper;

public final class WallpaperDescription
{
}
