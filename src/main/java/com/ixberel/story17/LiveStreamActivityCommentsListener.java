/*
 * Merges a polled batch of live comments into the activity's shared comments list and refreshes
 * the comment view. Batches arrive newest first. Each batch is reversed before it is appended, so
 * the list runs oldest to newest. Comments already shown are dropped first, and the list is then
 * trimmed to its newest 100. isPaused is cleared on every outcome, including a failed request and
 * an empty batch.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.LiveComment;

import java.util.ArrayList;
import java.util.Collections;

class LiveStreamActivityCommentsListener implements LiveCommentListListener {
   final LiveStreamActivityPlayerHandler outer;

   LiveStreamActivityCommentsListener(LiveStreamActivityPlayerHandler outer) {
      this.outer = outer;
   }

   @Override
   public void onResult(boolean success, String message, ArrayList<LiveComment> newComments) {
      if(success && newComments != null) {
         if(newComments.size() != 0) {
            // This is read from index 0 before the batch is reversed or deduplicated, so it is the
            // newest comment's timestamp, even when that comment turns out to be a duplicate.
            this.outer.activity.retryAttempts = newComments.get(0).getTimestamp();
            int i;
            int j;
            if(this.outer.activity.comments.size() == 0) {
               Collections.reverse(newComments);
               this.outer.activity.comments.addAll(newComments);
            } else {
               // drop comments that are already shown
               for(i = newComments.size() - 1; i > -1; --i) {
                  for(j = 0; j < this.outer.activity.comments.size(); ++j) {
                     // A comment counts as already shown only when its message, sender openID and
                     // chat ID all match. Walking i backward means remove(i) only shifts entries
                     // already checked. The break stops the search at the first match.
                     if(newComments.get(i).getMessage().compareTo(((LiveComment)this.outer.activity.comments.get(j)).getMessage()) == 0 && newComments.get(i).getUserInfo().getOpenID().compareTo(((LiveComment)this.outer.activity.comments.get(j)).getUserInfo().getOpenID()) == 0 && newComments.get(i).getLiveStreamChatID().compareTo(((LiveComment)this.outer.activity.comments.get(j)).getLiveStreamChatID()) == 0) {
                        newComments.remove(i);
                        break;
                     }
                  }
               }

               // Later batches are appended reversed, like the first batch, so the list runs
               // oldest to newest.
               Collections.reverse(newComments);
               this.outer.activity.comments.addAll(newComments);
            }

            // keep only the latest 100 comments
            if(this.outer.activity.comments.size() > 100) {
               // Example: 130 entries give i = 30, so the 30 oldest are removed from the front,
               // leaving the newest 100.
               i = this.outer.activity.comments.size() - 100;

               for(j = 0; j < i; j++) {
                  this.outer.activity.comments.remove(0);
               }
            }

            if(this.outer.activity.commentAdapter == null) {
               this.outer.activity.commentAdapter = new LiveCommentAdapter2(this.outer.activity);
               this.outer.activity.commentList.setAdapter(this.outer.activity.commentAdapter);
               this.outer.activity.commentAdapter.notifyDataSetChanged();
               // Scrolling to comments.size() moves the list to its end, where the newest comment
               // sits.
               this.outer.activity.commentList.smoothScrollToPosition(this.outer.activity.comments.size());
            } else {
               this.outer.activity.commentAdapter.notifyDataSetChanged();
               this.outer.activity.commentList.smoothScrollToPosition(this.outer.activity.comments.size());
            }

            this.outer.activity.isPaused = false;
         } else {
            this.outer.activity.isPaused = false;
         }
      } else {
         this.outer.activity.isPaused = false;
      }

   }
}
