package com.allavia.Car.AwesomeLamborghiniGallardoWallpaper;

/**
 * Told of a tap on a thumbnail, with its position in the photo index.
 */
public interface PhotoClickListener
{
  void onPhotoClick(int index);
}
