package com.allavia.Car.AwesomeLamborghiniGallardoWallpaper;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Puts an even space, given in dp, around each cell of the grid, so that neighbouring cells are
 * that far apart.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration
{
  private final int halfSpacing;

  public SpacingDecoration(Context context, float spacingDp)
  {
    halfSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp,
      context.getResources().getDisplayMetrics()) / 2);
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
  {
    outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
  }
}
