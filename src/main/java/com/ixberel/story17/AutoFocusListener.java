/*
 * Re-enables tap-to-focus on the VideoActivity when the camera reports that an autofocus pass has
 * finished, whether or not it succeeded.
 */
package com.ixberel.story17;

import android.hardware.Camera;

class AutoFocusListener implements Camera.AutoFocusCallback {
  final ImageClickListener clickListener;

  AutoFocusListener(ImageClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override public void onAutoFocus(boolean success, Camera camera) {
    clickListener.adapter.activity.canFocus = true;
  }
}
