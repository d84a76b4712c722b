/*
 * Ends an upload started from the photo picker. Either outcome hides the progress indicator and
 * shows a done or connection-error message. It then reports to the static
 * PhotoPickerActivity.imageResultCallback with the same image file name, and the second flag tells
 * success from failure.
 */
package com.ixberel.story17;

class PhotoPickerActivityUploadCallback
  implements UploadCompletionListener
{
  final PhotoPickerActivity activity;
  /**
   * Holds the bare file name, which lives under AppUtils.getAppFolderPath().
   */
  final String imagePath;

  PhotoPickerActivityUploadCallback(PhotoPickerActivity activity, String imagePath)
  {
    this.activity = activity;
    this.imagePath = imagePath;
  }

  @Override
  public void onAllUploaded()
  {
    this.activity.hideProgress();
    this.activity.showDoneMessage();
    PhotoPickerActivity.imageResultCallback.onImageResult(true, true, this.imagePath);
  }

  @Override
  public void onUploadFailed()
  {
    this.activity.hideProgress();
    this.activity.showConnectionError();
    PhotoPickerActivity.imageResultCallback.onImageResult(true, false, this.imagePath);
  }
}
