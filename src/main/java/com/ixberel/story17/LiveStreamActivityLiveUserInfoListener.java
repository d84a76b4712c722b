/*
 * Takes a user profile result, stores it in liveUser and builds a bottom-anchored dialog with the
 * picture, open ID and bio, plus close, report and follow buttons. The report and follow listeners
 * created here read liveUser later, so they rely on this callback having succeeded. A failed or
 * null result builds no dialog. The follow button's look comes from the same isFollowing and
 * request-time state that the click listener tests.
 */
package com.ixberel.story17;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixberel.story17.model.UserModel;

class LiveStreamActivityLiveUserInfoListener implements UserFollowListener {
   final LiveStreamActivity activity;

   LiveStreamActivityLiveUserInfoListener(LiveStreamActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(boolean success, String message, UserModel user) {
      if(success && user != null) {
         this.activity.liveUser = new UserModel();
         this.activity.liveUser = user;
         this.activity.userDialog = new Dialog(this.activity.self, R.style.LivePlayerDialog);
         this.activity.userDialog.setContentView(R.layout.live_player);
         Window window = this.activity.userDialog.getWindow();
         window.setGravity(Gravity.BOTTOM);
         // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the full width and
         // wraps its height.
         window.setLayout(-1, -2);
         this.activity.userDialog.setCancelable(true);
         ImageView pictureView = (ImageView)this.activity.userDialog.findViewById(R.id.pic);
         Button reportButton = (Button)this.activity.userDialog.findViewById(R.id.report);
         TextView nameView = (TextView)this.activity.userDialog.findViewById(R.id.name);
         TextView captionView = (TextView)this.activity.userDialog.findViewById(R.id.caption);
         Button followButton = (Button)this.activity.userDialog.findViewById(R.id.follow);
         followButton.setVisibility(View.VISIBLE);
         ImageView closeButton = (ImageView)this.activity.userDialog.findViewById(R.id.close);
         // The picture URL is a CDN URL built from a THUMBNAIL_ prefix and the stored picture
         // name, loaded with profileImageOptions.
         ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + this.activity.liveUser.getPicture()), pictureView, this.activity.profileImageOptions);
         nameView.setText(this.activity.liveUser.getOpenID());
         captionView.setText(this.activity.liveUser.getBio());
         closeButton.setOnClickListener(new LiveStreamActivityUserDialogCloseClickListener(this));
         reportButton.setOnClickListener(new LiveStreamActivityLiveUserReportClickListener(this));
         // Same order as the click listener: following first, then a pending request, then not
         // following.
         if(this.activity.liveUser.getIsFollowing() == 1) {
            followButton.setText(this.activity.getString(R.string.user_profile_following));
            followButton.setBackgroundResource(R.drawable.btn_green_selector);
            followButton.setTextColor(this.activity.getResources().getColor(R.color.white));
         } else if(this.activity.liveUser.getFollowRequestTime() != 0) {
            // A nonzero request time shows the request-sent label.
            followButton.setText(this.activity.getString(R.string.private_mode_request_send));
            followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
            followButton.setTextColor(this.activity.getResources().getColor(R.color.content_text_color));
         } else {
            followButton.setText("+ " + this.activity.getString(R.string.user_profile_follow));
            followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
            followButton.setTextColor(this.activity.getResources().getColor(R.color.black));
         }

         // The listener gets this button so its request callback can revert it.
         followButton.setOnClickListener(new LiveStreamActivityLiveUserFollowClickListener(this, followButton));
      }

   }
}
