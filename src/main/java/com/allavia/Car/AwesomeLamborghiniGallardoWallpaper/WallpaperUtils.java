package com.allavia.Car.AwesomeLamborghiniGallardoWallpaper;

import android.content.Context;
import android.content.Intent;

/**
 * Ways of setting the wallpaper besides the WallpaperManager.
 */
public final class WallpaperUtils
{
  /**
   * @return true: the Set-as chooser (ACTION_ATTACH_DATA) is part of every supported Android version
   */
  public static boolean isChooserAvailable()
  {
    return true;
  }

  /**
   * @return false: this app ships no handler of its own for when no activity takes the chooser,
   *   so the WallpaperManager sets the wallpaper instead
   */
  public static boolean hasFallbackHandler()
  {
    return false;
  }

  /**
   * Opens the system's wallpaper picker.
   */
  public static void launchFallbackHandler(Context context)
  {
    context.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }
}
