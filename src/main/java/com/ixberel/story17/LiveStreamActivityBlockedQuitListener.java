/*
 * Result listener that, on any result, posts a runnable to hide the loading view and then shows
 * the activity's end dialog. The dialog is built on first use, titled with the live_stream_blocked
 * string, and its end button is wired to the blocked-exit listener.
 */
package com.ixberel.story17;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

class LiveStreamActivityBlockedQuitListener implements LikeResultListener {
  final LiveStreamActivityKeepViewListener outer;

  LiveStreamActivityBlockedQuitListener(final LiveStreamActivityKeepViewListener parent) {
     this.outer = parent;
  }

  @Override
  public void onResult(boolean success, String message) {
     this.outer.outer.activity.mainHandler.post(new LiveStreamActivityBlockedLoadingHideRunnable(this));
     if (this.outer.outer.activity.endDialog == null) {
        this.outer.outer.activity.endDialog = new Dialog(this.outer.outer.activity.self, R.style.LivePlayerDialog);
        this.outer.outer.activity.endDialog.setContentView(R.layout.live_end_dailog);
        Window window = this.outer.outer.activity.endDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the width and fits its
        // height.
        window.setLayout(-1, -2);
        // Not cancelable, so the end button is the only way out.
        this.outer.outer.activity.endDialog.setCancelable(false);
        ((TextView)this.outer.outer.activity.endDialog.findViewById(R.id.title)).setText(this.outer.outer.activity.getString(R.string.live_stream_blocked));
        ((Button)this.outer.outer.activity.endDialog.findViewById(R.id.end)).setOnClickListener(new LiveStreamActivityBlockedExitClickListener(this));
        this.outer.outer.activity.endDialog.show();
     } else {
        // Later results reuse the dialog built earlier instead of creating another.
        this.outer.outer.activity.endDialog.show();
     }

  }
}
