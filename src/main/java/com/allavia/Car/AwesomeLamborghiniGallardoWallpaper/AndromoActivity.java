package com.allavia.Car.AwesomeLamborghiniGallardoWallpaper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's activities: each one supplies its layout, title and permissions through the
 * hooks below.
 */
public abstract class AndromoActivity extends AppCompatActivity
{
  protected abstract boolean isRootActivity();

  public abstract String[] getActivityClasses();

  protected abstract String getActivityTypeName();

  protected abstract String getActivityTitle();

  protected abstract boolean hasRequiredPermissions();

  protected abstract void setContentLayout();

  /**
   * Sets the activity's layout and title.
   */
  protected void setUpActivity()
  {
    setContentLayout();
    setTitle(getActivityTitle());
  }

  /**
   * Subclasses that show ads override this to show them again.
   */
  public void reloadAds()
  {
  }

  public static class PermissionChecker
  {
    /**
     * @param permission a permission name, or "none" when the activity needs none
     * @return true when the permission is "none" or has been granted
     */
    public boolean hasPermissions(Context context, String permission)
    {
      return "none".equals(permission)
        || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
  }
}
