package com.ixberel.story17;

public abstract interface ImageResultCallback
{
  /**
   * Failure gives false, false and an empty name; uploaded needs every file sent.
   */
  public abstract void onImageResult(boolean success, boolean uploaded, String fileName);
}
