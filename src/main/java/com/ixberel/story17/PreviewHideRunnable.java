/*
 * Delayed step of PreviewSizeTask that hides the loading view and clears the black mask with a
 * transparent background.
 */
package com.ixberel.story17;

import android.graphics.Color;
import android.view.View;

class PreviewHideRunnable implements Runnable {
  final PreviewSizeTask task;

  PreviewHideRunnable(PreviewSizeTask task) {
    this.task = task;
  }

  @Override public void run() {
    task.activity.loadingView.setVisibility(View.GONE);
    task.activity.maskView.setBackgroundColor(Color.parseColor("#00000000"));
  }
}
