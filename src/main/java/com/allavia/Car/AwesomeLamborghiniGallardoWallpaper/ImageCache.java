package com.allavia.Car.AwesomeLamborghiniGallardoWallpaper;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import java.util.HashMap;
import java.util.Map;

/**
 * One in-memory cache of thumbnails for the whole app, keyed by asset path.
 */
public final class ImageCache
{
  private static ImageCache instance;

  private final Map<String, BitmapDrawable> drawables = new HashMap<String, BitmapDrawable>();

  public static synchronized ImageCache getInstance(Context context)
  {
    if (instance == null)
      instance = new ImageCache();
    return instance;
  }

  /**
   * Returns the cached drawable of an asset at once. When there is none, returns null and starts
   * the task, which loads the asset, caches it and sets it on its view.
   */
  public BitmapDrawable loadDrawable(String path, ThumbnailLoadTask task)
  {
    BitmapDrawable drawable;
    synchronized (drawables)
    {
      drawable = drawables.get(path);
    }
    if (drawable == null)
      task.execute();
    return drawable;
  }

  void put(String path, BitmapDrawable drawable)
  {
    synchronized (drawables)
    {
      drawables.put(path, drawable);
    }
  }
}
