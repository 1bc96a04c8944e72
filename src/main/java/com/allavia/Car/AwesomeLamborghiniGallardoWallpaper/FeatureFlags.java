package com.allavia.Car.AwesomeLamborghiniGallardoWallpaper;

/**
 * Features switched on or off for this build of the app.
 */
public final class FeatureFlags
{
  /**
   * @return true when the Set as Wallpaper option is left out; this app offers it
   */
  public static boolean isWallpaperDisabled()
  {
    return false;
  }
}
