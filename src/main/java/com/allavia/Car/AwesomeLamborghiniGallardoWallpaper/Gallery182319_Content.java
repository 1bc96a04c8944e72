/*
 * Shows one photo full screen: it looks up the file name at the extra's position in the photo list
 * resource, decodes that asset and makes a bare ImageView the whole content view.
 */
package com.allavia.Car.AwesomeLamborghiniGallardoWallpaper;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the photo at the index given in the extra "index_position".
 */
public class Gallery182319_Content extends AppCompatActivity
{
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // A missing extra gives the first photo; a position past the array's end throws.
    int index = getIntent().getIntExtra("index_position", 0);
    String fileName = getResources().getStringArray(R.array.Gallery182319_photo_files)[index];
    ImageView imageView = new ImageView(this);
    try (InputStream in = getAssets().open("Gallery182319" + "/" + "gallery_0" + "/" + fileName))
    {
      imageView.setImageBitmap(BitmapFactory.decodeStream(in));
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    setContentView(imageView);
  }
}
