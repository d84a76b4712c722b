/*
 * Tap handler that starts a camera autofocus, using the activity's canFocus flag so only one focus
 * request is pending at a time.
 */
package com.ixberel.story17;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
  final ImagePagerAdapter adapter;

  ImageClickListener(ImagePagerAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public void onClick(View v) {
    if(adapter.activity.camera == null) return;
    if(adapter.activity.canFocus) {
      adapter.activity.canFocus = false;
      // If autoFocus throws, the flag is restored at once so later taps still work.
      try { adapter.activity.camera.autoFocus(new AutoFocusListener(this)); } catch (Exception e) { adapter.activity.canFocus = true; }
    }
  }
}
