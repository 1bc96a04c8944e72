// Stand-in for the app's ad service, which is not part of this project: it shows no ad and
// leaves the ad area empty.
package com.allavia.Car.AwesomeLamborghiniGallardoWallpaper;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdManager
{
  public static void showAds(Activity activity, LinearLayout adLayout)
  {
  }
}
