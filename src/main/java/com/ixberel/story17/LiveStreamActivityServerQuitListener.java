/*
 * Receives the quit-stream reply and, whatever its outcome, hides the loading view and shows the
 * end dialog. Neither the success flag nor the message is read. The dialog is built once and kept
 * on the activity, so later replies only show it again.
 */
package com.ixberel.story17;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;

class LiveStreamActivityServerQuitListener implements LikeResultListener {
   final LiveStreamActivityPlayerHandler outer;

   LiveStreamActivityServerQuitListener(LiveStreamActivityPlayerHandler outer) {
      this.outer = outer;
   }

   @Override
   public void onResult(boolean success, String message) {
      this.outer.activity.mainHandler.post(new LiveStreamActivityServerQuitLoadingHideRunnable(this));
      if (this.outer.activity.endDialog == null) {
         this.outer.activity.endDialog = new Dialog(this.outer.activity.self, R.style.LivePlayerDialog);
         this.outer.activity.endDialog.setContentView(R.layout.live_end_dailog);
         Window window = this.outer.activity.endDialog.getWindow();
         window.setGravity(Gravity.BOTTOM);
         // Full width (-1 is MATCH_PARENT) and content height (-2 is WRAP_CONTENT), anchored at
         // the bottom.
         window.setLayout(-1, -2);
         // The dialog is not cancelable, so the End button is the only way to close it.
         this.outer.activity.endDialog.setCancelable(false);
         ((Button)this.outer.activity.endDialog.findViewById(R.id.end)).setOnClickListener(new LiveStreamActivityServerQuitExitClickListener(this));
         try {
            // Any exception from show is ignored.
            if (this.outer.activity.self != null) {
               this.outer.activity.endDialog.show();
            }
         } catch (Exception e) {
            ;
         }
      } else {
         try {
            if (this.outer.activity.self != null) {
               this.outer.activity.endDialog.show();
            }
         } catch (Exception e) {
            ;
         }
      }

   }
}
