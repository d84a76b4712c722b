/*
 * Handles the reply to the quit request sent when the stream is reported ended. Whether or not
 * that request succeeded, it hides the loading view and shows the bottom end dialog, whose button
 * exits.
 */
package com.ixberel.story17;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;

class LiveStreamActivityEndedQuitListener implements LikeResultListener {
   final LiveStreamActivityKeepViewListener outer;

   LiveStreamActivityEndedQuitListener(LiveStreamActivityKeepViewListener outer) {
      this.outer = outer;
   }

   @Override
   public void onResult(boolean success, String message) {
      this.outer.outer.activity.mainHandler.post(new LiveStreamActivityEndedLoadingHideRunnable(this));
      // The dialog is built once and reused. If the join-failure path already built it, that
      // dialog keeps its own title and exit listener.
      if (this.outer.outer.activity.endDialog == null) {
         this.outer.outer.activity.endDialog = new Dialog(this.outer.outer.activity.self, R.style.LivePlayerDialog);
         this.outer.outer.activity.endDialog.setContentView(R.layout.live_end_dailog);
         Window window = this.outer.outer.activity.endDialog.getWindow();
         window.setGravity(Gravity.BOTTOM);
         // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the dialog spans the
         // bottom of the screen.
         window.setLayout(-1, -2);
         // The dialog is not cancelable, so the end button is the only way out of it.
         this.outer.outer.activity.endDialog.setCancelable(false);
         ((Button)this.outer.outer.activity.endDialog.findViewById(R.id.end)).setOnClickListener(new LiveStreamActivityEndedExitClickListener(this));

         // Failures from show(), such as a window that is already gone, are swallowed.
         try {
            if (this.outer.outer.activity.self != null) {
               this.outer.outer.activity.endDialog.show();
            }
         } catch (Exception e) {
            ;
         }
      } else {
         try {
            if (this.outer.outer.activity.self != null) {
               this.outer.outer.activity.endDialog.show();
            }
         } catch (Exception e) {
            ;
         }
      }

   }
}
