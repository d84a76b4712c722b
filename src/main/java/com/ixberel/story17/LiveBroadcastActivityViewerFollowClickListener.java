/*
 * Chooses one of five branches from the model's following flag, its pending request time, the
 * saved following count and the privacy mode. Every branch except the limit toast restyles the
 * button, updates the model and then calls LiveApi with a result listener. Of those listeners,
 * only the follow request listener acts on the reply, rolling the change back on failure.
 */
package com.ixberel.story17;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ixberel.story17.model.UserModel;

/**
 * Follow button for a user profile. Each tap moves one step: following becomes not following, a
 * pending request is cancelled, and otherwise a follow or a follow request is sent.
 */
class LiveBroadcastActivityViewerFollowClickListener implements View.OnClickListener {
    final LiveBroadcastActivity liveActivity;
    final UserModel userModel;
    /**
     * The button that these branches restyle; the follow request listener reads it through this
     * field to restore the follow label.
     */
    final Button button;

    LiveBroadcastActivityViewerFollowClickListener(LiveBroadcastActivity liveActivity, UserModel userModel, Button button) {
        this.liveActivity = liveActivity;
        this.userModel = userModel;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // The button and the model change before the server call, so the UI reacts at once
        // whatever the reply is.
        if (this.userModel.getIsFollowing() == 1) {
            // Only a following value of exactly 1 reaches this branch, and the button goes back to
            // the gray follow style.
            this.button.setText("+ " + this.liveActivity.getString(R.string.user_profile_follow));
            this.button.setBackgroundResource(R.drawable.btn_grayline_selector);
            this.button.setTextColor(this.liveActivity.getResources().getColor(R.color.black));
            this.userModel.setIsFollowing(0);
            // Unfollow sends the user's own USER_ID from preferences, or an empty string when it
            // is missing, with the target id; the cancel call below sends only the target id.
            LiveApi.unfollowUser(this.liveActivity.activity, AppUtils.preferences.getString("USER_ID", ""), this.userModel.getUserID(), new LiveBroadcastActivityViewerUnfollowResultListener(this));
        } else if (this.userModel.getFollowRequestTime() != 0) {
            this.button.setText("+ " + this.liveActivity.getString(R.string.user_profile_follow));
            this.button.setBackgroundResource(R.drawable.btn_grayline_selector);
            this.button.setTextColor(this.liveActivity.getResources().getColor(R.color.black));
            this.userModel.setIsFollowing(0);
            // A request time of 0 sends the next tap past this branch to the limit, privacy and
            // follow checks.
            this.userModel.setFollowRequestTime(0);
            LiveApi.cancelFollowRequest(this.liveActivity.activity, this.userModel.getUserID(), new LiveBroadcastActivityViewerCancelRequestResultListener(this));
        } else if (AppUtils.preferences.getInt("FOLLOWING_COUNT_V2", 0) > 5000) {
            // Reached only for users who are neither followed nor pending, so the limit never
            // blocks an unfollow or a cancel. A count of 5000 still passes, 5001 shows this toast
            // and leaves the button as it was, and a missing count reads as 0.
            Toast.makeText(this.liveActivity.activity, this.liveActivity.getString(R.string.follow_count_size), Toast.LENGTH_SHORT).show();
        } else if (this.userModel.getPrivacyMode().compareTo("private") == 0) {
            // compareTo returns 0 only for an exact, case-sensitive match with "private", and it
            // needs a non-null mode.
            this.button.setText(this.liveActivity.getString(R.string.private_mode_request_send));
            this.button.setBackgroundResource(R.drawable.btn_grayline_selector);
            this.button.setTextColor(this.liveActivity.getResources().getColor(R.color.black));
            this.userModel.setIsFollowing(0);
            // The send time in seconds makes the next tap see this request as pending.
            this.userModel.setFollowRequestTime(AppUtils.currentTimeSeconds());
            LiveApi.sendFollowRequest(this.liveActivity.activity, this.userModel.getUserID(), new LiveBroadcastActivityViewerFollowRequestResultListener(this));
        } else {
            // A public account is followed at once with the green style, and a flag of 1 sends the
            // next tap to the unfollow branch.
            this.button.setText(this.liveActivity.getString(R.string.user_profile_following));
            this.button.setBackgroundResource(R.drawable.btn_green_selector);
            this.button.setTextColor(this.liveActivity.getResources().getColor(R.color.white));
            this.userModel.setIsFollowing(1);
            LiveApi.followUser(this.liveActivity.activity, AppUtils.preferences.getString("USER_ID", ""), this.userModel.getUserID(), new LiveBroadcastActivityViewerFollowCallback(this));
        }
    }
}
