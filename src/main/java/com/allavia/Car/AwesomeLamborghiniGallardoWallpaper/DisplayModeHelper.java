package com.allavia.Car.AwesomeLamborghiniGallardoWallpaper;

import android.content.Context;

/**
 * Chooses how the photo index lays out its thumbnails.
 */
public final class DisplayModeHelper
{
  /**
   * @return the display mode of the photo index: this app shows its photos in a grid
   */
  public static int getDisplayMode(Context context)
  {
    return Gallery182319.DISPLAY_MODE_GRID;
  }
}
