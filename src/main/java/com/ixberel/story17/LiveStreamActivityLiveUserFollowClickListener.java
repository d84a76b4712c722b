/*
 * Handles taps on the follow button of the user dialog built by
 * LiveStreamActivityLiveUserInfoListener. Each branch first updates the button and the cached
 * liveUser, then calls LiveApi. Only the private-account request gets a listener that reverts on
 * failure. The branch is picked from liveUser's state in a fixed order, so repeated taps move the
 * button between states.
 */
package com.ixberel.story17;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

class LiveStreamActivityLiveUserFollowClickListener implements View.OnClickListener {
   final LiveStreamActivityLiveUserInfoListener parent;
   /**
    * Kept so the request listener can revert this same button.
    */
   final Button followButton;

   LiveStreamActivityLiveUserFollowClickListener(LiveStreamActivityLiveUserInfoListener parent, Button followButton) {
      this.parent = parent;
      this.followButton = followButton;
   }

   // Unfollows, cancels a pending request, sends a request (private account) or follows.
   @Override
   public void onClick(View view) {
      // isFollowing 1 is checked before a pending request, so a followed user is unfollowed first.
      if(this.parent.activity.liveUser.getIsFollowing() == 1) {
         this.followButton.setText("+ " + this.parent.activity.getString(R.string.user_profile_follow));
         this.followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
         this.followButton.setTextColor(this.parent.activity.getResources().getColor(R.color.black));
         this.parent.activity.liveUser.setIsFollowing(0);
         LiveApi.unfollowUser(this.parent.activity.self, AppUtils.preferences.getString("USER_ID", ""), this.parent.activity.liveUser.getUserID(), new LiveStreamActivityLiveUserUnfollowListener(this));
      } else if(this.parent.activity.liveUser.getFollowRequestTime() != 0) {
         // A nonzero request time means a private-account request is pending, and tapping again
         // withdraws it.
         this.followButton.setText("+ " + this.parent.activity.getString(R.string.user_profile_follow));
         this.followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
         this.followButton.setTextColor(this.parent.activity.getResources().getColor(R.color.content_text_color));
         this.parent.activity.liveUser.setIsFollowing(0);
         this.parent.activity.liveUser.setFollowRequestTime(0);
         LiveApi.cancelFollowRequest(this.parent.activity.self, this.parent.activity.liveUser.getUserID(), new LiveStreamActivityLiveUserCancelRequestListener(this));
      } else if(AppUtils.preferences.getInt("FOLLOWING_COUNT_V2", 0) > 5000) {
         // A stored following count above 5000 blocks new follows and requests with only a toast
         // and no state change, so 5000 passes and 5001 does not.
         Toast.makeText(this.parent.activity.self, this.parent.activity.getString(R.string.follow_count_size), Toast.LENGTH_SHORT).show();
      } else if(this.parent.activity.liveUser.getPrivacyMode().compareTo("private") == 0) {
         // For a private account the button shows request sent, and the current time in seconds
         // marks the request as pending.
         this.followButton.setText(this.parent.activity.getString(R.string.private_mode_request_send));
         this.followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
         this.followButton.setTextColor(this.parent.activity.getResources().getColor(R.color.content_text_color));
         this.parent.activity.liveUser.setIsFollowing(0);
         this.parent.activity.liveUser.setFollowRequestTime(AppUtils.currentTimeSeconds());
         LiveApi.sendFollowRequest(this.parent.activity.self, this.parent.activity.liveUser.getUserID(), new LiveStreamActivityLiveUserFollowRequestListener(this));
      } else {
         // Public accounts are followed at once.
         this.followButton.setText(this.parent.activity.getString(R.string.user_profile_following));
         this.followButton.setBackgroundResource(R.drawable.btn_green_selector);
         this.followButton.setTextColor(this.parent.activity.getResources().getColor(R.color.white));
         this.parent.activity.liveUser.setIsFollowing(1);
         LiveApi.followUser(this.parent.activity.self, AppUtils.preferences.getString("USER_ID", ""), this.parent.activity.liveUser.getUserID(), new LiveStreamActivityLiveUserFollowCallback(this));
      }

   }
}
