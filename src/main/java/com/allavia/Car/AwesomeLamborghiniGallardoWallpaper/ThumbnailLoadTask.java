package com.allavia.Car.AwesomeLamborghiniGallardoWallpaper;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a thumbnail from the app's assets off the main thread and puts it into the ImageCache.
 * The view gets it only while its tag still names this path: a recycled view may show another
 * photo by then.
 */
public class ThumbnailLoadTask extends AsyncTask<Void, Void, BitmapDrawable>
{
  private final ImageView imageView;
  private final String path;

  public ThumbnailLoadTask(ImageView imageView, String path)
  {
    this.imageView = imageView;
    this.path = path;
  }

  @Override
  protected BitmapDrawable doInBackground(Void... params)
  {
    Resources resources = imageView.getResources();
    try (InputStream in = resources.getAssets().open(path))
    {
      BitmapDrawable drawable = new BitmapDrawable(resources, BitmapFactory.decodeStream(in));
      ImageCache.getInstance(imageView.getContext()).put(path, drawable);
      return drawable;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return null;
    }
  }

  @Override
  protected void onPostExecute(BitmapDrawable drawable)
  {
    if (drawable != null && path.equals(imageView.getTag()))
      imageView.setImageDrawable(drawable);
  }
}
