package com.ixberel.story17;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

// Activity providing image picking (camera/gallery), crop and upload, and the item picker and
// choice dialogs, on top of BaseActivity's helpers.
public class PhotoPickerActivity extends BaseActivity
{
  // Callback invoked after image selection/crop/upload completes
  static ImageResultCallback imageResultCallback = null;

  /**
   * Cached in onCreate and used to read gallery content that has no file path.
   */
  ContentResolver contentResolver = null;

  /**
   * When true at the end of the flow, the saved files are uploaded instead of reported directly.
   */
  boolean imgCropDone = false;
  boolean thasThumbnail = false;
  /**
   * One-shot flag: the next image obtained goes to the crop screen and the flag is cleared.
   */
  boolean needCrop = false;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    this.contentResolver = getContentResolver();

    // The status bar is coloured only on API 21 and later, and any failure there is ignored.
    try
    {
      if (Build.VERSION.SDK_INT >= 21)
      {
        Window window = getWindow();
        window.addFlags(-2147483648);
        window.clearFlags(67108864);
        window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
      }
    }
    catch (Exception e)
    {
    }
  }

  /**
   * The dialog is not cancelable and starts with selectedIndex chosen. If building it fails, the
   * error is only logged and no callback is made.
   */
  public void showItemPicker(String title, ArrayList<String> items, int selectedIndex, ResultCallback callback)
  {
    try
    {
      final Dialog dialog = new Dialog(this, R.style.MyDialog);
      dialog.setCancelable(false);
      dialog.setContentView(R.layout.item_picker_dialog);

      RelativeLayout relativeLayout = (RelativeLayout)dialog.findViewById(R.id.rootView);
      TextView titleView = (TextView)dialog.findViewById(R.id.titleTextView);
      Button cancelButton = (Button)dialog.findViewById(R.id.cancelButton);
      Button okButton = (Button)dialog.findViewById(R.id.okButton);
      ListView itemListView = (ListView)dialog.findViewById(R.id.itemListView);

      HashSet hashSet = new HashSet();
      hashSet.add(new Integer(selectedIndex));
      itemListView.setAdapter(new ItemPickerAdapter(this, items, hashSet));

      titleView.setText(title);
      // The dialog is 80% of the screen width, so a width of 1080 gives 864.
      relativeLayout.getLayoutParams().width = (AppUtils.screenWidth * 8 / 10);
      // The adapter and all three listeners share hashSet, so the index tapped last is what gets
      // reported.
      cancelButton.setOnClickListener(new PickerConfirmListener(this, callback, hashSet, dialog));
      okButton.setOnClickListener(new PickerOkListener(this, callback, hashSet, dialog));
      dialog.setOnCancelListener(new PickerCancelListener(this, callback, hashSet));
      dialog.show();
    }
    catch (Exception e)
    {
      AppUtils.log(e.toString());
    }
  }

  /**
   * Stores the callback and flags for the coming activity results, then offers camera (index 0) or
   * gallery (index 1).
   */
  public void startImagePick(boolean cropDone, boolean hasThumbnail, boolean needCrop, ImageResultCallback callback)
  {
    imageResultCallback = callback;
    this.imgCropDone = cropDone;
    this.thasThumbnail = hasThumbnail;
    this.needCrop = needCrop;

    String[] options = new String[] { getString(R.string.take_pic), getString(R.string.pick_album) };
    ArrayList<String> codes = new ArrayList(Arrays.asList(options));
    showChoiceDialog(codes, new PickerSourceCallback(this));
  }

  public void launchCamera()
  {
    // The old temp image is deleted so a stale picture cannot pass as the new one.
    new File(AppUtils.getTempImagePath()).delete();
    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
    intent.putExtra("output", Uri.fromFile(new File(AppUtils.getTempImagePath())));
    startActivityForResult(intent, 200);
  }

  public void launchGallery()
  {
    // The temp file is cleared here too; the chosen image is copied into it when code 100 returns.
    new File(AppUtils.getTempImagePath()).delete();
    Intent intent = new Intent();
    intent.setType("image/*");
    intent.setAction("android.intent.action.GET_CONTENT");
    startActivityForResult(intent, 100);
  }

  /**
   * Items show in list order, so the callback's index is the position in items.
   */
  public void showChoiceDialog(ArrayList<String> items, ChoiceCallback callback)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setItems((CharSequence[])items.toArray(new CharSequence[items.size()]), new ChoiceClickListener(this, callback));
    AlertDialog dialog = builder.create();
    dialog.setOnCancelListener(new ChoiceCancelListener(this, callback));
    dialog.show();
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);

    // Results other than RESULT_OK are ignored, and the callback is not called.
    if (resultCode == Activity.RESULT_OK)
    {
      try
      {
        boolean gotImage = false;

        // A camera photo is always sent to crop, whatever startImagePick asked for.
        if (requestCode == 200)
        {
          gotImage = true;
          this.needCrop = true;
          this.thasThumbnail = true;
        }

        if ((requestCode == 100) && (data != null) && (data.getData() != null))
        {
          String realPath = AppUtils.getImagePathFromUri(data.getData(), this);
          String tempPath = AppUtils.getTempImagePath();

          // With no resolvable file path, the content is decoded through the resolver and saved as
          // a JPEG at the temp path. Any failure leaves gotImage false.
          if (realPath == null)
          {
            try
            {
              Uri uri = data.getData();
              InputStream in = this.contentResolver.openInputStream(uri);
              Bitmap decoded;
              try
              {
                decoded = BitmapFactory.decodeStream(in, null, BitmapUtils.createOptions(2));
              }
              finally
              {
                // The stream is closed even when decoding throws.
                if (in != null)
                  in.close();
              }
              BitmapUtils.saveBitmap(decoded, tempPath, Bitmap.CompressFormat.JPEG);
              gotImage = true;
            }
            catch (Exception e)
            {
            }
          }
          else
          {
            AppUtils.copyFile(new File(realPath), new File(tempPath));
            gotImage = true;
          }
        }

        // A finished crop sets imgCropDone, which later sends the files to upload.
        if (requestCode == 300)
        {
          this.imgCropDone = true;
          gotImage = true;
        }

        if (!gotImage)
        {
          imageResultCallback.onImageResult(false, false, "");
        }
        else if (this.needCrop)
        {
          // Clearing the flag makes the return with code 300 go on to saving instead of cropping
          // again.
          this.needCrop = false;
          Intent cropIntent = new Intent().setClass(this, CropImageActivity.class);
          startActivityForResult(cropIntent, 300);
        }
        else
        {
          int fullSize, thumbSize;
          // The stored pixel count picks the sizes. Up to 921600 gives 409600 and 102400. Larger
          // values, including the 2073600 default, give 1166400 and 409600.
          int screenPixels = getPrefInt("phone_width_height_size", 2073600);
          if (screenPixels < 921601)
          {
            fullSize = 409600;
            thumbSize = 102400;
          }
          else
          {
            fullSize = 1166400;
            thumbSize = 409600;
          }

          Bitmap fullBmp = BitmapUtils.loadScaledBitmap(AppUtils.getTempImagePath(), fullSize);
          Bitmap thumbBmp = BitmapUtils.loadScaledBitmap(AppUtils.getTempImagePath(), thumbSize);

          // If either version fails to load, the callback gets a failure and the user sees an
          // error.
          if ((fullBmp != null) && (thumbBmp != null))
          {
            String fileName = AppUtils.createUniqueFileName("jpg");
            // The thumbnail reuses the unique name with a THUMBNAIL_ prefix, and any old file of
            // that name is deleted before writing.
            String thumbName = "THUMBNAIL_" + fileName;
            new File(AppUtils.getAppFolderPath() + thumbName).delete();
            BitmapUtils.saveBitmap(fullBmp, AppUtils.getAppFolderPath() + fileName, Bitmap.CompressFormat.JPEG);
            BitmapUtils.saveBitmap(thumbBmp, AppUtils.getAppFolderPath() + thumbName, Bitmap.CompressFormat.JPEG);

            if (!this.imgCropDone)
            {
              // Without a finished crop, the result is reported at once as saved but not uploaded.
              imageResultCallback.onImageResult(true, false, fileName);
            }
            else
            {
              this.thasThumbnail = true;
              showProgress();
              ArrayList<String> uploadList = new ArrayList<String>();
              uploadList.add(fileName);
              if (this.thasThumbnail)
                uploadList.add(thumbName);

              BatchUploader uploader = new BatchUploader(uploadList);
              // PhotoPickerActivityUploadCallback hides the progress dialog and reports the result when the batch
              // finishes.
              uploader.uploadFiles(this, new PhotoPickerActivityUploadCallback(this, fileName));
            }
          }
          else
          {
            imageResultCallback.onImageResult(false, false, "");
            showMessageDialog(getString(R.string.prompt), getString(R.string.unknown_error_occur));
          }
        }
      }
      catch (Exception e)
      {
        // Any exception is reported as a failure, but only when a callback is registered.
        if (imageResultCallback != null)
          imageResultCallback.onImageResult(false, false, "");
      }
    }
  }

  public int getPrefInt(String key, int defaultValue)
  {
    // Reads from the private "settings" preferences, returning defaultValue when the key is
    // absent.
    return getSharedPreferences("settings", Context.MODE_PRIVATE).getInt(key, defaultValue);
  }

  public void showDoneMessage()
  {
    showToast(getString(R.string.done), R.drawable.happy);
  }
}
