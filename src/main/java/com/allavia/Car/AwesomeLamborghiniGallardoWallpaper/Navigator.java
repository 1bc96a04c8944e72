/*
 * Starts the given intent from the given activity, adding nothing to it.
 */
package com.allavia.Car.AwesomeLamborghiniGallardoWallpaper;

import android.app.Activity;
import android.content.Intent;

/**
 * Moves between the app's activities.
 */
public final class Navigator
{
  public static void startActivity(Activity activity, Intent intent)
  {
    activity.startActivity(intent);
  }
}
