package com.allavia.Car.AwesomeLamborghiniGallardoWallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery182319 extends AndromoActivity implements PhotoClickListener
{

// ============================================================================================
// D A T A   M E M B E R S
// ============================================================================================
  
  /**
   *  Layout modes of the RecyclerView (see layoutMode).
   */
  static final int DISPLAY_MODE_LINEAR = 0;
  /**
   * Linear mode is only chosen when layoutMode is set to DISPLAY_MODE_LINEAR. Unknown values also
   * fall back to a linear list.
   */
  static final int DISPLAY_MODE_GRID = 1;
  
  /**
   *  Whether or not the Set as Wallpaper and Share menu options are available.
   */
  static private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
  static private boolean shareEnabled = true;
  
  private static AndromoActivity.PermissionChecker permissionChecker = new AndromoActivity.PermissionChecker();
  
  PhotoAdapter adapter;

  /**
   *  RecyclerView instance.
   */
  protected RecyclerView recyclerView;
  
  /**
   *  Layout manager used by the RecyclerView.
   */
  protected RecyclerView.LayoutManager layoutManager;

  /**
   *  Includes constants to indicate the action to start off when the
   *  successful callback is returned from write access permission request.
   */
  int pendingAction;
  
  /**
   *  Pending thumbnail selection. The user is prompted to approve write access
   *  to external storage before the request is processed.
   */
  private int pendingPosition;

  /**
   * Display mode, looked up on creation if not yet set.
   */
  int displayMode = -1;
  
  /**
   * -1 means no index is stored.
   */
  private int savedIndex = -1;
  
  private boolean wallpaperPending = false;
  
  private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
  
  /**
   * Thumbnail dimensions. Set dynamically to fill screen width based on number
   * of elements in a row.
   */
  private int thumbnailSize = 0;
  
  /**
   *  Number of columns to display. Set dynamically based on screen width and
   *  thumbnail size.
   */
  private int columnCount = 0;

  /**
   *  Layout mode used by the RecyclerView (DISPLAY_MODE_LINEAR or DISPLAY_MODE_GRID).
   */
  private int layoutMode = DISPLAY_MODE_GRID;
  
  /**
   * Save the image with given index from assets to the Pictures folder.
   * Optionally create a distinct filename for the wallpaper.
   *
   * @param index         Index into image list of the image to save
   * @param isWallpaper   true if we want want a wallpaper-specific filename
   * @return Android URI of saved image
   */
  private Uri saveImage(int index, boolean isWallpaper)
  {

    String assetPath = assetPath(index);
    String defaultName;
    String extension;
    if (assetPath != "")
    {
      Uri uri = Uri.parse(assetPath);
      if (uri != null)
      {
        String leafName = uri.getLastPathSegment();
        String suffix = leafName.substring(leafName.lastIndexOf("."));

        if (isWallpaper)
        {
          // Wallpaper copies always use the base name "wallpaper" with the asset's extension.
          // uniqueFileUri then appends a number when that name is taken.
          if (leafName == null || "".equals(leafName))
          {
            extension = ".jpg";
            defaultName = "wallpaper";
          }
          else
          {
            extension = leafName.substring(leafName.lastIndexOf("."));
            defaultName = "wallpaper";
          }
        }
        else
        {
          if (leafName == null || "".equals(leafName))
          {
            extension = ".jpg";
            defaultName = "image";
          }
          else
          {
            extension = suffix;
            defaultName = leafName;
          }

        }

        File destinationFolder;
        // getExternalStoragePublicDirectory exists from SDK 8. Older versions build the same
        // Pictures subfolder from the storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
          destinationFolder = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES), File.separator + "Awesome Lamborghini Gallardo");
        else
          destinationFolder = new File(Environment.getExternalStorageDirectory() + File.separator +
            "Pictures" + File.separator + "Awesome Lamborghini Gallardo");

        if (!destinationFolder.exists())
          destinationFolder.mkdirs();

        String destPath = destinationFolder.getAbsolutePath();
        String originalDestFileUri = null;
        if (destPath != null)
          originalDestFileUri = uniqueFileUri(destPath, defaultName, extension);
        Uri destFileUri = null;
        File destImageFile = null;
        if (originalDestFileUri != null)
        {
          destFileUri = Uri.parse(originalDestFileUri);
          if (destFileUri != null)
          {
            destImageFile = new File(destFileUri.getPath());
          }
        }

        if (destImageFile != null)
        {
          try
          {
            // openFd only works for assets stored uncompressed. A compressed asset throws an
            // IOException, which is logged below. A copy that fails part way is deleted, so no
            // partial file is looked up in the media store.
            copyStream(getResources().getAssets().openFd(assetPath), destImageFile);

            // Asks the media scanner to index the new file so it shows in galleries. The scan runs
            // asynchronously.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destFileUri));

          }
          catch (IOException e)
          {
            e.printStackTrace();
            destImageFile.delete();
          }
        }

        return destFileUri;
      }
    }
    return null;
  }

  /**
   * Returns a content URI from the MediaStore for the file, matched by its DATA path. Returns null
   * when there is no row and the file does not exist.
   */
  private static Uri findMediaUri(Context context, File imageFile)
  {
    String filePath = imageFile.getAbsolutePath();
    Cursor cursor = context.getContentResolver().query(
      MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
      new String[] { MediaStore.Images.Media._ID },
      MediaStore.Images.Media.DATA + "=? ",
      new String[] { filePath }, null);
    try {
      if (cursor != null && cursor.moveToFirst()) {
        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
      } else if (imageFile.exists()) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, filePath);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      } else {
        return null;
      }
    } finally {
      if (cursor != null)
        cursor.close();
    }
  }

  private static String uniqueFileUri(String destinationFolder, String prefix, String suffix)
  {
    // first check with no number between basename and extension
    String filename = prefix + suffix;
    File file = new File(destinationFolder, filename);
    int i = 0;
    while (file.exists()) {
      ++i;
      // Create prefix - {number} - suffix
      filename = prefix + i + suffix;
      file = new File(destinationFolder, filename);
    }
    // saveImage parses this string back into a Uri and takes its path to get the destination File.
    return "file://" + destinationFolder + File.separator + filename;
  }

  /**
   * Copies the content of an asset into a file.
   *
   * @param descriptor descriptor of the source asset
   * @param file destination file
   * @throws IOException
   */
  private static void copyStream(AssetFileDescriptor descriptor, File file) throws IOException
  {
    byte[] buf = new byte[8192];
    int len;
    InputStream is = null;
    OutputStream os = null;

    try
    {
      is = new BufferedInputStream(descriptor.createInputStream());
      os = new BufferedOutputStream(new FileOutputStream(file));
      while ((len = is.read(buf)) != -1)
      {
        os.write(buf, 0, len);
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw e;
    }
    finally
    {
      try
      {
        if (is != null)
        {
          is.close();
        }
        if (os != null)
        {
          os.close();
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
        throw e;
      }
    }
  }

  /**
   * Return the asset path for the image with a given index. Includes the name of the photo
   * subdirectory and the complete filename of the nth image. The return value is a path
   * relative to the assets folder that can be passed to `AssetManager.open*`.
   * @param index Index of the image of which to return the path.
   * @return asset path of the nth image
   */
  private String assetPath(int index)
  {
    // The index is an adapter position. The adapter lists R.array.Gallery182319_photo_index_files,
    // so both arrays must keep the same order and length.
    String[] assetFileNames = getResources().getStringArray(R.array.Gallery182319_photo_files);
    if (assetFileNames[index] != "")
    {

      // For example, an entry "a.jpg" gives "Gallery182319/gallery_0/a.jpg", relative to the
      // assets folder.
      return "Gallery182319" + "/" + "gallery_0" + "/" + assetFileNames[index];
    }

    return "";
  }

// ============================================================================================
// M E T H O D S
// ============================================================================================
  
  private void applyWallpaper(int index)
  {
    if (wallpaperEnabled)
    {
      // From SDK 9 on, the image always goes through the Set-as chooser. The direct set below is
      // only reached on older devices without a chooser.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperUtils.isChooserAvailable())
      {

        /**
         * Attach the image through a chooser; the broadcast of the
         * changed wallpaper notifies our user.
         */
        attachImage(index);
        return;

      }

      /**
       * Older devices: set the wallpaper directly.
       */
      String assetPath = assetPath(index);
      if (assetPath != "")
      {
        try
        {
          // Load an input stream using the asset name and pass it to the wallpaper manager.
          wallpaperPending = true;
          InputStream inputStream = getResources().getAssets().open(assetPath);
          WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
          try
          {
            wallpaperManager.setStream(inputStream);
          }
          finally
          {
            inputStream.close();
          }
        }
        catch (IOException e)
        {
          /* Show a message to the user indicating that the set failed. */
          wallpaperPending = false;
          Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
      }
    }
  }

  private void attachImage(int index)
  {
    if (wallpaperEnabled)
    {
      String assetPath = assetPath(index);
      if (assetPath != "")
      {
        // Save the image on external storage, then look it up in the media store.
        Uri uri = saveImage(index, wallpaperEnabled);
        File file = new File(uri.getPath());

        Uri imageUri = findMediaUri(this, file);
        if (imageUri != null)
        {
          Intent mainIntent = new Intent(Intent.ACTION_ATTACH_DATA);
          mainIntent.setDataAndType(imageUri, "image/*");
          mainIntent.putExtra("mimeType", "image/*");
          // The receiving app needs these grants to open the media store URI.
          mainIntent
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          Intent chooserIntent =
            Intent.createChooser(mainIntent, getString(R.string.set_as_chooser_title));

          // Needed for the chooser to start from this context as a new task.
          chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

          try
          {
            startActivity(chooserIntent);
          }
          catch (ActivityNotFoundException e)
          {
            if (WallpaperUtils.hasFallbackHandler())
            {
              WallpaperUtils.launchFallbackHandler(this);
            }
            else
            {
              // No chooser available: fall back to using the WallpaperManager.
              try
              {
                if (assetPath != "")
                {
                  try
                  {
                    // Load an input stream using the asset name and pass it to the wallpaper manager.
                    wallpaperPending = true;
                    InputStream inputStream = getResources().getAssets().open(assetPath);
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                    try
                    {
                      wallpaperManager.setStream(inputStream);
                    }
                    finally
                    {
                      inputStream.close();
                    }
                  }
                  catch (IOException e2)
                  {
                    // Show a message to the user indicating that the set failed.
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                  }

                }

              }
              catch (NullPointerException e1)
              {
              }
            }
          }

        }
      }
    }
  }

// ----------------------------------------------------------------------------------------------
// P H O T O    A D A P T E R
// ----------------------------------------------------------------------------------------------

  public static final class PhotoAdapter extends RecyclerView.Adapter
  {

// ----------------------------------------------------------------------------------------------
// V I E W   H O L D E R   I N N E R   C L A S S
// ----------------------------------------------------------------------------------------------
      
    public static final class ThumbnailHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener, View.OnCreateContextMenuListener
    {
      ImageView thumbnail = null;
      private PhotoClickListener clickListener;

      public ThumbnailHolder(View itemView, int thumbnailSize, PhotoClickListener listener)
      {
        super(itemView);

        clickListener = listener;
        itemView.setOnClickListener(this);
        // The context menu is only attached when at least one of its entries can be shown.
        if (wallpaperEnabled || shareEnabled)
          itemView.setOnCreateContextMenuListener(this);

        // Set LayoutParams, if thumbnail ImageView was created successfully.
        thumbnail = itemView.findViewById(R.id.thumbnail);
        if (thumbnail != null)
          thumbnail.setLayoutParams(
            new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));

      }

      @Override
      public final void onClick(View view)
      {
        if (clickListener != null)
        {
          // This may be RecyclerView.NO_POSITION (-1) while a layout is pending. It is passed on
          // unchanged.
          int position = getAdapterPosition();
          clickListener.onPhotoClick(position);
        }
      }

      @Override
      public final void onCreateContextMenu(ContextMenu menu, View view,
                                                   ContextMenu.ContextMenuInfo menuInfo)
      {
        /**
         * The position is hidden in the ID of each of the menu entries.
         */
        int position = getAdapterPosition();
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // Group 1 means wallpaper and group 3 means share, matching the cases in
        // onContextItemSelected. The item ID is the adapter position, so changing either side
        // alone breaks the menu.
        if (wallpaperEnabled)
          menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
        if (shareEnabled)
          menu.add(3, position, 0, R.string.photo_context_menu_share);
      }
    }

// ----------------------------------------------------------------------------------------------
// D A T A   M E M B E R S
// ----------------------------------------------------------------------------------------------
    
    private ImageCache imageCache = null;

    int fileArrayResId = R.array.Gallery182319_photo_index_files;

    private final LayoutInflater inflater;
    
    private PhotoClickListener clickListener;

    Resources resources;
    private int thumbnailSize;
    String[] fileNames;

// ----------------------------------------------------------------------------------------------
// C A T E G O R Y    M E T H O D S
// ----------------------------------------------------------------------------------------------

    public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener listener)
    {
      inflater = LayoutInflater.from(context);
      imageCache = ImageCache.getInstance(context);
      this.resources = context.getResources();
      this.fileNames = resources.getStringArray(fileArrayResId);
      this.thumbnailSize = thumbnailSize;
      this.clickListener = listener;
    }

    @Override
    public final int getItemCount()
    {
      return fileNames.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
      ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;

      /**
       * Ensure that there IS a thumbnail!
       */
      if (thumbnailHolder == null || thumbnailHolder.thumbnail == null)
        return;

      String[] photoFileNames = new String[fileNames.length];
      for (int i = 0; i < fileNames.length; ++i)
      {
        String fileName = fileNames[i];
        String photoIndexDirectoryName = "gallery_0";
        String photoDirectoryName = "Gallery182319";
        String filePath = photoDirectoryName + "/" + photoIndexDirectoryName + "/" + fileName;
        photoFileNames[i] = filePath;
      }
      // Only this position's path is used. The array is rebuilt on every bind.
      final String thumbImageFileName = photoFileNames[position];

      ThumbnailLoadTask task = new ThumbnailLoadTask(thumbnailHolder.thumbnail, thumbImageFileName);
      // The view is tagged with the requested path before the cache lookup. The tag is cleared
      // when the cache returns a drawable at once.
      thumbnailHolder.thumbnail.setTag(thumbImageFileName);

      
      BitmapDrawable bmp = imageCache.loadDrawable(thumbImageFileName, task);
        // A null result leaves the image to the load task passed to the cache.
        if (bmp != null)
        {
          thumbnailHolder.thumbnail.setImageDrawable(bmp);
          thumbnailHolder.thumbnail.setTag(null);
        }
    }

    

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
      View view =
        LayoutInflater.from(parent.getContext())
          .inflate(R.layout.index_grid_entry, parent, false);
      return new ThumbnailHolder(view, thumbnailSize, clickListener);
    }

  } // PhotoAdapter

// ----------------------------------------------------------------------------------------------

  final class WallpaperChangeReceiver extends BroadcastReceiver
  {
    @Override
    public final void onReceive(Context context, Intent intent)
    {
      // Only changes started from this activity raise a toast. Clearing the flag keeps later
      // changes from other apps silent.
      if (wallpaperPending)
      {
        // Show a message to the user indicating that the set succeeded.
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperPending = false;
      }
    }
  }

// ============================================================================================
// P H O T O    C L I C K    L I S T E N E R    I M P L E M E N T A T I O N
// ============================================================================================
  
  /**
   *  Called when the user clicks on a thumbnail in the photo index.
   *  Launches the content activity with the index of the clicked thumbnail.
   *
   *  @param index of the thumbnail that was clicked.
   */
  @Override
  public final void onPhotoClick(int index)
  {
    // Locate the corresponding content activity.
    Class contentActivityClass = null;
    // The content activity is looked up by name. If the class is absent, the exception is
    // swallowed and the click does nothing.
    String activityClassName = "com.allavia.Car.AwesomeLamborghiniGallardoWallpaper" + ".Gallery182319" + "_Content";
    try
    {
      contentActivityClass = Class.forName(activityClassName);

      final Intent intent = new Intent(this, contentActivityClass);
      // Brings an existing content activity to the top instead of stacking another one.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

      // Place the index in to the Extra "index_position".
      intent.putExtra("index_position", index);

      // Call the content activity.
      Navigator.startActivity(this, intent);
    }
    catch (ClassNotFoundException e)
    {
    }
  }
  
// ============================================================================================
// I M P L E M E N T A T I O N   O F   A B S T R A C T   A N D R O M O   A C T I V I T Y   M E T H O D S
// ============================================================================================
  
  @Override
  protected final boolean isRootActivity()
  {
    return false;
  }

  @Override
  public final String[] getActivityClasses()
  {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected final String getActivityTypeName()
  {
    return "Photo Index";
  }

  @Override
  protected final String getActivityTitle()
  {
    return getString(R.string.Gallery182319_activity_title);
  }

  @Override
  protected final boolean hasRequiredPermissions()
  {
    // "none" is passed as the permission set for this activity.
    return permissionChecker.hasPermissions(this, "none");
  }

  @Override
  protected final void setContentLayout()
  {
    setContentView(R.layout.photo_index_main);
  }

  @Override
  public final void reloadAds()
  {
    super.reloadAds();
    AdManager.showAds(
      this,
      findViewById(R.id.contentAdLayout));
  }

// ============================================================================================
// I M P L E M E N T A T I O N   O F   A N D R O I D   A C T I V I T Y   M E T H O D S
// ============================================================================================
  
  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
  }

  @Override
  public boolean onContextItemSelected(MenuItem item)
  {
    // An item ID of -1 is RecyclerView.NO_POSITION, recorded when the holder had no adapter
    // position while the menu was built. It names no image, so the super class handles it.
    if (item.getItemId() == RecyclerView.NO_POSITION)
      return super.onContextItemSelected(item);

    // Group IDs match those added in ThumbnailHolder.onCreateContextMenu: 1 is wallpaper and 3 is
    // share.
    switch (item.getGroupId())
    {

      case 1:
        /**
         * Set the currently selected image as the wallpaper.
         */
        if (wallpaperEnabled)
        {
          // This value is used as the permission request code in the dialog path, and the direct
          // path below passes a literal 2. Both must stay equal to the case in
          // onRequestPermissionsResult or the wallpaper is never applied after the grant.
          pendingAction = 2;
          // The item ID carries the adapter position set in onCreateContextMenu. It is kept in a
          // field because the permission request answers later, in onRequestPermissionsResult.
          pendingPosition = item.getItemId();
          
          if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) 
            != PackageManager.PERMISSION_GRANTED)
          {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, 
              Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
              String message = 
                getString(R.string.file_save_permission_request);

              DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which)
                {
                  switch (which)
                  {
                    case DialogInterface.BUTTON_POSITIVE:
                      ActivityCompat.requestPermissions(
                        Gallery182319.this,
                        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 
                        pendingAction);
                      break;
                  
                    case DialogInterface.BUTTON_NEGATIVE:
                      break;


                  }
                }
              };

              AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
              dialogBuilder.setMessage(message).setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener).create().show();
            }
            else
            {
              ActivityCompat.requestPermissions(
                this,
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                2);
            }

          }
          else
          {
            applyWallpaper(pendingPosition);
          }

        }
        break;

      case 2:
        /**
         * The NAVIGATE option from the context menu has no function
         * in this activity.
         */
        break;

      case 3:
        /**
         * Share the current image.
         */
        if (shareEnabled)
        {
          Intent sharingIntent = null;
          if (shareEnabled)
          {
            sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("image/jpeg");
            int photoId = item.getItemId();
            String assetPath = assetPath(photoId);
            if (assetPath != "")
            {
              // Shared through the app's FileAssetProvider by asset path, so the image is not
              // copied to storage first. The MIME type is fixed to image/jpeg whatever the file's
              // extension.
              sharingIntent.putExtra(
                Intent.EXTRA_STREAM,
                Uri.parse(
                  "content://com.allavia.Car.AwesomeLamborghiniGallardoWallpaper.provider.FileAssetProvider/"
                  + assetPath));

              sharingIntent = Intent.createChooser(
                sharingIntent,
                getString(R.string.share_using));
            }
            else
            {
              sharingIntent = null;
            }
          }

          if (sharingIntent != null)
          {
            startActivity(sharingIntent);
          }

        }
        break;

      default:
        return super.onContextItemSelected(item);
    }

    return true;

  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // Register the wallpaper receiver
    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    // Paired with unregisterReceiver in onDestroy. The receiver is an inner class, so it reads
    // this activity's wallpaperPending flag.
    registerReceiver(wallpaperReceiver, filter);

    // -1 means not yet set; a value set before onCreate is kept.
    if (displayMode == -1)
      displayMode = DisplayModeHelper.getDisplayMode(this);
    setUpActivity();

    /**
     * Define the recyclerview and check if it exists.
     */
    recyclerView = findViewById(R.id.recycler);
    if (recyclerView != null)
    {

      // Calculate a thumbnail size from the amount of space provided.
      Display currentDisplay = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE))
        .getDefaultDisplay();

      //  The thumbnail size is based on the smaller screen dimension so that
      //  it is the same regardless of the orientation.
      //
      thumbnailSize = Math.min(currentDisplay.getWidth() / 3, currentDisplay.getHeight() / 3);
      // Worked example: a 1080x1920 screen gives min(360, 640) = 360 and 3 columns of 360. A
      // 1920x1080 screen gives 360, 1920 / 360 = 5 with a remainder, so 6 columns of 320. Rounding
      // the column count up and then dividing the width by it shrinks the thumbnails so whole
      // columns fill the width exactly.
      columnCount = currentDisplay.getWidth() / thumbnailSize;
      if (columnCount < currentDisplay.getWidth() / (double) thumbnailSize)
        columnCount++;
      thumbnailSize = currentDisplay.getWidth() / columnCount;

      /**
       *  use this setting to improve performance if you know that changes
       *  in content do not change the layout size of the RecyclerView.
       */
      recyclerView.setHasFixedSize(true);

      switch (layoutMode)
      {
        case (DISPLAY_MODE_LINEAR):
          layoutManager = new LinearLayoutManager(this);
          break;

        case (DISPLAY_MODE_GRID):
          layoutManager = new GridLayoutManager(this, columnCount);
          break;

        default:
          layoutManager = new LinearLayoutManager(this);
          break;

      }

      recyclerView.setLayoutManager(layoutManager);
      adapter = new PhotoAdapter(this, thumbnailSize, Gallery182319.this);


      // Spacing is only added between grid cells.
      if (layoutMode == DISPLAY_MODE_GRID)
      {
        recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0f));
      }
      recyclerView.setAdapter(adapter);
    }

    AdManager.showAds(
      this,
      findViewById(R.id.contentAdLayout));

  } // onCreate

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {

    return super.onCreateOptionsMenu(menu);

  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    unregisterReceiver(wallpaperReceiver); // Unregister the wallpaper receiver
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {

    return super.onOptionsItemSelected(item);
    
  }

  @Override
  public void onPause()
  {
    super.onPause();
  }
  
  @Override
  public void onRequestPermissionsResult(
    int requestCode, String[] permissions, int[] grantResults)
  {
    switch (requestCode)
    {
      case 2:
      {
        // grantResults can be empty when the request is interrupted, so a grant is only taken when
        // a first result exists and is granted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
          applyWallpaper(pendingPosition);
        }
        break;
      }
      default:
      {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
  }

  @Override
  public void onStop()
  {
    super.onStop();
  }

} // Gallery182319
