/*
 * Drives the gallery under Robolectric on a 1080 x 1920 px xxhdpi screen: each test starts the
 * index activity from the launcher intent, lays the grid out by hand and runs thumbnail loads
 * inline. The tests then check the grid, thumbnail caching and recycling, taps, the long-press
 * menu, sharing through the provider, and the Set as wallpaper flow with and without a chooser and
 * the storage permission. The helpers share the fields set up before each test, and the main
 * looper is idled after each action so posted work runs before the asserts.
 */
package com.allavia.Car.AwesomeLamborghiniGallardoWallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Gallery182319Test
{
  /**
   * Pixel (5, 5) of photo1, photo2 and photo3 in order; colourOf is compared against these to tell
   * which photo a view shows.
   */
  static final int[] COLOURS = { 0xFFD32F2F, 0xFF388E3C, 0xFF1976D2 };

  Application app;
  Gallery182319 activity;
  RecyclerView recycler;

  /** Starts the app as its launcher does, and lays the grid out on the 1080 x 1920 screen. */
  @Before
  public void startFromLauncher()
  {
    // Runs each AsyncTask on the calling thread, so a ThumbnailLoadTask decodes at once and only
    // its onPostExecute waits for the main looper to be idled.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // The launcher entry must be the index activity itself.
    assertEquals(Gallery182319.class.getName(), launch.getComponent().getClassName());
    activity = Robolectric.buildActivity(Gallery182319.class, launch).setup().get();
    recycler = activity.findViewById(R.id.recycler);
    // Measured and laid out by hand so the recycler has children before any test reads them; 1080
    // px is 360 dp at xxhdpi's factor of 3.
    recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
      View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    recycler.layout(0, 0, 1080, 1920);
    // Delivers the posted thumbnail results so each cell shows its photo.
    idle();
  }

  static void idle()
  {
    shadowOf(Looper.getMainLooper()).idle();
  }

  static String path(int index)
  {
    // Zero-based index to asset path: index 2 gives Gallery182319/gallery_0/photo3.png.
    return "Gallery182319/gallery_0/photo" + (index + 1) + ".png";
  }

  static int colourOf(ImageView view)
  {
    // Assumes the view holds a BitmapDrawable.
    return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(5, 5);
  }

  byte[] assetBytes(int index) throws Exception
  {
    try (InputStream in = app.getAssets().open(path(index)))
    {
      return in.readAllBytes();
    }
  }

  ImageView thumbnail(int position)
  {
    // Child positions match adapter positions here because all three cells fit on screen at once.
    return recycler.getChildAt(position).findViewById(R.id.thumbnail);
  }

  /** Long-presses a cell and returns the context menu dialog that it shows. */
  AlertDialog longPress(int position)
  {
    recycler.getChildAt(position).performLongClick();
    idle();
    // The context menu is shown as an AlertDialog, so the latest one Robolectric recorded is it.
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  /** Chooses the entry of the given group from a cell's context menu. */
  void choose(int position, int group)
  {
    AlertDialog menu = longPress(position);
    // Clicks each entry whose group id matches: group 1 is the wallpaper entry and group 3 the
    // share entry.
    for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++)
      if (((MenuItem) menu.getListView().getAdapter().getItem(i)).getGroupId() == group)
        shadowOf(menu).clickOnItem(i);
    idle();
  }

  /** Takes the chooser that the activity started, checks its title and returns the intent it offers. */
  Intent startedChooser(int titleId)
  {
    // Takes the next started intent off the shadow's queue, so each call consumes one chooser.
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    assertEquals(activity.getString(titleId), chooser.getStringExtra(Intent.EXTRA_TITLE));
    return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
  }

  @Test
  public void showsOneCellPerPhotoInAGridThatFitsTheScreen()
  {
    GridLayoutManager grid = (GridLayoutManager) recycler.getLayoutManager();
    assertEquals(3, grid.getSpanCount());
    assertEquals(1, recycler.getItemDecorationCount());
    assertEquals(3, recycler.getAdapter().getItemCount());
    assertEquals(3, recycler.getChildCount());
    // The 1080 px width split over three spans gives 360 px per cell.
    assertEquals(360, thumbnail(0).getLayoutParams().width);
    assertEquals(activity.getString(R.string.Gallery182319_activity_title), activity.getTitle());
  }

  @Test
  public void eachCellShowsItsOwnPhotoAndABoundAgainCellTakesItFromTheCache()
  {
    for (int i = 0; i < 3; i++)
      assertEquals(COLOURS[i], colourOf(thumbnail(i)));

    // Rebinding child 0 to position 2 must take photo3 from the ImageCache at once, with no
    // idling, and leave the tag null, so no later load result can replace it.
    RecyclerView.ViewHolder holder = recycler.getChildViewHolder(recycler.getChildAt(0));
    recycler.getAdapter().onBindViewHolder(holder, 2);
    assertEquals(COLOURS[2], colourOf(thumbnail(0)));
    assertNull(thumbnail(0).getTag());
  }

  @Test
  public void aLoadThatFinishesAfterTheViewWasRecycledLeavesTheViewAlone()
  {
    // The tag names photo2 while the task loads photo1, as in a recycled view, so onPostExecute
    // must leave the view empty.
    ImageView view = new ImageView(activity);
    view.setTag(path(1));
    new ThumbnailLoadTask(view, path(0)).execute();
    idle();
    assertNull(view.getDrawable());

    // Once the tag matches the task's path, the loaded drawable is set.
    view.setTag(path(0));
    new ThumbnailLoadTask(view, path(0)).execute();
    idle();
    assertEquals(COLOURS[0], colourOf(view));
  }

  @Test
  public void longPressOffersWallpaperAndShareForThatCell()
  {
    // Both entries carry item id 1, so only the group id tells wallpaper and share apart.
    AlertDialog menu = longPress(1);
    assertEquals(activity.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle().toString());
    MenuItem wallpaper = (MenuItem) menu.getListView().getAdapter().getItem(0);
    MenuItem share = (MenuItem) menu.getListView().getAdapter().getItem(1);
    assertEquals("Set as wallpaper", wallpaper.getTitle().toString());
    assertEquals(1, wallpaper.getGroupId());
    assertEquals(1, wallpaper.getItemId());
    assertEquals("Share", share.getTitle().toString());
    assertEquals(3, share.getGroupId());
    assertEquals(1, share.getItemId());
  }

  @Test
  public void tapOpensThatPhoto()
  {
    // A tap on child 1 starts the content activity with index_position 1; building that activity
    // from the same intent must show photo2.
    recycler.getChildAt(1).performClick();
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(Gallery182319_Content.class.getName(), intent.getComponent().getClassName());
    assertEquals(1, intent.getIntExtra("index_position", -1));

    Gallery182319_Content content = Robolectric.buildActivity(Gallery182319_Content.class, intent).setup().get();
    // The content activity's bare ImageView is the first child of android.R.id.content.
    ImageView photo = (ImageView) ((android.view.ViewGroup) content.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals(COLOURS[1], colourOf(photo));
  }

  @Test
  public void shareServesThePhotoThroughTheAppsProvider() throws Exception
  {
    // Shares the third photo.
    choose(2, 3);
    Intent send = startedChooser(R.string.share_using);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("image/jpeg", send.getType());
    android.net.Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
    // The stream URI is the provider's authority followed by the asset path, which
    // FileAssetProvider maps back by dropping the leading slash.
    assertEquals("content://com.allavia.Car.AwesomeLamborghiniGallardoWallpaper.provider.FileAssetProvider/"
      + path(2), uri.toString());
    // Reading through the content resolver goes through FileAssetProvider.openAssetFile and must
    // give the asset's exact bytes.
    try (InputStream in = app.getContentResolver().openInputStream(uri))
    {
      assertArrayEquals(assetBytes(2), in.readAllBytes());
    }
  }

  @Test
  public void setAsWallpaperCopiesThePhotoAndOffersTheSetAsChooser() throws Exception
  {
    // With the grant, the wallpaper entry copies the photo into a Pictures subfolder and starts
    // the Set as chooser.
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    choose(0, 1);
    File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
      "Awesome Lamborghini Gallardo");
    assertArrayEquals(assetBytes(0), Files.readAllBytes(new File(folder, "wallpaper.png").toPath()));
    Intent attach = startedChooser(R.string.set_as_chooser_title);
    assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
    assertEquals("image/*", attach.getType());
    // The data is a MediaStore image URI, and the read and write grants let the chosen app use it.
    assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
    assertEquals(grants, attach.getFlags() & grants);

    // A MediaStore query with no row: the second photo is copied to wallpaper1.png beside the
    // first copy, and the cursor must be closed.
    RoboCursor noRow = new RoboCursor();
    shadowOf(app.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, noRow);
    choose(1, 1);
    assertArrayEquals(assetBytes(1), Files.readAllBytes(new File(folder, "wallpaper1.png").toPath()));
    assertTrue(noRow.isClosed());

    // Consumes the second chooser so the next startedChooser call sees the third.
    startedChooser(R.string.set_as_chooser_title);
    // A row with _ID 7 makes the chooser's data the MediaStore URI ending in 7; this cursor too
    // must be closed.
    RoboCursor row = new RoboCursor();
    row.setColumnNames(Arrays.asList(MediaStore.Images.Media._ID));
    row.setResults(new Object[][] { { 7 } });
    shadowOf(app.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    choose(2, 1);
    assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"),
      startedChooser(R.string.set_as_chooser_title).getData());
    assertTrue(row.isClosed());
  }

  @Test
  public void withoutAChooserTheWallpaperManagerSetsThePhotoAndOneToastTellsOfIt()
  {
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // Started intents now must resolve to a registered activity, so with no chooser handler the
    // WallpaperManager sets the third photo instead.
    shadowOf(app).checkActivities(true);
    choose(2, 1);
    assertEquals(COLOURS[2], shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM)
      .getPixel(5, 5));

    // Two ACTION_WALLPAPER_CHANGED broadcasts must still show just one toast.
    app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    idle();
    assertEquals(1, ShadowToast.shownToastCount());
    assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void withoutStoragePermissionTheWallpaperWaitsForTheGrant()
  {
    String[] storage = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
    ShadowActivity shadow = shadowOf(activity);
    choose(1, 1);
    // Without the grant the activity asks for the permission directly, with request code 2.
    ShadowActivity.PermissionsRequest direct = shadow.getLastRequestedPermission();
    assertEquals(2, direct.requestCode);
    assertArrayEquals(storage, direct.requestedPermissions);

    // Once a rationale is due, a dialog comes first: Negative requests nothing, so the last
    // request stays the same object, and Positive makes a new request with the same code and
    // permission.
    shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
    choose(1, 1);
    android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    idle();
    assertSame(direct, shadow.getLastRequestedPermission());
    choose(1, 1);
    dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    ShadowActivity.PermissionsRequest fromDialog = shadow.getLastRequestedPermission();
    assertNotSame(direct, fromDialog);
    assertEquals(2, fromDialog.requestCode);
    assertArrayEquals(storage, fromDialog.requestedPermissions);

    shadow.clearNextStartedActivities();
    // An empty result array and a denial start nothing; only a grant for request code 2 resumes
    // the flow and starts the Set as chooser.
    activity.onRequestPermissionsResult(2, storage, new int[0]);
    activity.onRequestPermissionsResult(2, storage, new int[] { PackageManager.PERMISSION_DENIED });
    assertNull(shadow.getNextStartedActivity());
    activity.onRequestPermissionsResult(2, storage, new int[] { PackageManager.PERMISSION_GRANTED });
    assertEquals(Intent.ACTION_ATTACH_DATA, startedChooser(R.string.set_as_chooser_title).getAction());
  }
}
