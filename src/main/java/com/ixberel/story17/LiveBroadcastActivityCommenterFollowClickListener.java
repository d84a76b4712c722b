/*
 * Changes the follow state with a comment's author. It updates the button and the comment's
 * UserInfo straight away, then calls LiveApi with a result callback that holds this listener and
 * reads button and comment through it. The branches are checked in order: already following,
 * pending request, following-count cap, private account, then a direct follow.
 */
package com.ixberel.story17;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ixberel.story17.model.LiveComment;

/**
 * Follow button for the author of a live comment. It follows the same step order as the profile
 * button but acts on the comment's user info.
 */
class LiveBroadcastActivityCommenterFollowClickListener implements View.OnClickListener {
    final LiveComment comment;
    final Button button;
    final LiveBroadcastActivity liveActivity;

    LiveBroadcastActivityCommenterFollowClickListener(LiveBroadcastActivity liveBroadcastActivity, LiveComment liveComment, Button button) {
        this.liveActivity = liveBroadcastActivity;
        this.comment = liveComment;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // The button and the model change before each server call. Only a failed follow request
        // gets rolled back.
        if (this.comment.getUserInfo().getIsFollowing() == 1) {
            // Unfollow path: the button goes back to a gray "+ follow" with black text, and
            // isFollowing drops to 0 before the request is sent. The caller's own id comes from
            // the USER_ID preference.
            this.button.setText("+ " + this.liveActivity.getString(R.string.user_profile_follow));
            this.button.setBackgroundResource(R.drawable.btn_grayline_selector);
            this.button.setTextColor(this.liveActivity.getResources().getColor(R.color.black));
            this.comment.getUserInfo().setIsFollowing(0);
            LiveApi.unfollowUser(this.liveActivity.activity, AppUtils.preferences.getString("USER_ID", ""), this.comment.getUserInfo().getUserID(), new LiveBroadcastActivityCommenterUnfollowResultListener(this));
        } else if (this.comment.getUserInfo().getFollowRequestTime() != 0) {
            // A nonzero request time means a request is pending, so this tap withdraws it. Both
            // fields are cleared, so the next tap is handled as a fresh follow.
            this.button.setText("+ " + this.liveActivity.getString(R.string.user_profile_follow));
            this.button.setBackgroundResource(R.drawable.btn_grayline_selector);
            this.button.setTextColor(this.liveActivity.getResources().getColor(R.color.black));
            this.comment.getUserInfo().setIsFollowing(0);
            this.comment.getUserInfo().setFollowRequestTime(0);
            LiveApi.cancelFollowRequest(this.liveActivity.activity, this.comment.getUserInfo().getUserID(), new LiveBroadcastActivityCommenterCancelRequestResultListener(this));
        } else if (AppUtils.preferences.getInt("FOLLOWING_COUNT_V2", 0) > 5000) {
            // The cap is checked only after the unfollow and cancel branches, so those still work
            // above it. With a stored count of 5001, only a toast appears: nothing is sent and
            // nothing changes.
            Toast.makeText(this.liveActivity.activity, this.liveActivity.getString(R.string.follow_count_size), Toast.LENGTH_SHORT).show();
        } else if (this.comment.getUserInfo().getPrivacyMode().compareTo("private") == 0) {
            // A private account needs approval. The button shows the request-sent text in gray,
            // and isFollowing stays 0.
            this.button.setText(this.liveActivity.getString(R.string.private_mode_request_send));
            this.button.setBackgroundResource(R.drawable.btn_grayline_selector);
            this.button.setTextColor(this.liveActivity.getResources().getColor(R.color.content_text_color));
            this.comment.getUserInfo().setIsFollowing(0);
            // Storing the send time in seconds marks the request as pending, and the failure
            // callback resets it to 0.
            this.comment.getUserInfo().setFollowRequestTime(AppUtils.currentTimeSeconds());
            LiveApi.sendFollowRequest(this.liveActivity.activity, this.comment.getUserInfo().getUserID(), new LiveBroadcastActivityCommenterFollowRequestResultListener(this));
        } else {
            // Any privacy mode other than exactly "private" is followed directly. compareTo is
            // case-sensitive, so "Private" also lands here. The button turns green with white
            // text.
            this.button.setText(this.liveActivity.getString(R.string.user_profile_following));
            this.button.setBackgroundResource(R.drawable.btn_green_selector);
            this.button.setTextColor(this.liveActivity.getResources().getColor(R.color.white));
            this.comment.getUserInfo().setIsFollowing(1);
            LiveApi.followUser(this.liveActivity.activity, AppUtils.preferences.getString("USER_ID", ""), this.comment.getUserInfo().getUserID(), new LiveBroadcastActivityCommenterFollowCallback(this));
        }
    }
}
