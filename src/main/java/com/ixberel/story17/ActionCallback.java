/*
 * Callback interface delivering a boolean result with an accompanying text message.
 */
package com.ixberel.story17;

public interface ActionCallback {

  public void onResult(boolean result, String message);
}
