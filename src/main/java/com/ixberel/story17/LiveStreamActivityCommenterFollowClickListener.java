/*
 * Chooses one of five outcomes from the author's user info and the stored following count. It
 * unfollows when already following, cancels a pending request when a request time is set, refuses
 * with a toast above 5000 follows, sends a request to a private account, or follows directly. Each
 * request branch changes the button and user info first, then calls LiveApi with a listener that
 * holds this object, so that listener can reach the button and the comment.
 */
package com.ixberel.story17;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ixberel.story17.model.LiveComment;

/**
 * Toggles follow state for the comment's author, updating the button and the author's user info
 * before each request.
 */
class LiveStreamActivityCommenterFollowClickListener implements View.OnClickListener {

    LiveStreamActivityCommenterFollowClickListener(LiveStreamActivity activity, LiveComment comment, Button button) {
        this.activity = activity;
        this.comment = comment;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // follow or unfollow
        if (comment.getUserInfo().getIsFollowing() == 1) {
            button.setText("+ " + activity.getString(R.string.user_profile_follow));
            button.setBackgroundResource(R.drawable.btn_grayline_selector);
            button.setTextColor(activity.getResources().getColor(R.color.black));
            comment.getUserInfo().setIsFollowing(0);
            // The viewer's own id is read from the USER_ID preference, with an empty string passed
            // when it is unset.
            LiveApi.unfollowUser(activity.self, AppUtils.preferences.getString("USER_ID", ""), comment.getUserInfo().getUserID(), new LiveStreamActivityCommenterUnfollowListener(this));
        } else if (comment.getUserInfo().getFollowRequestTime() != 0) {
            button.setText("+ " + activity.getString(R.string.user_profile_follow));
            button.setBackgroundResource(R.drawable.btn_grayline_selector);
            button.setTextColor(activity.getResources().getColor(R.color.content_text_color));
            // Clearing the request time returns the author to the plain state, so the next tap
            // follows or sends a request again.
            comment.getUserInfo().setIsFollowing(0);
            comment.getUserInfo().setFollowRequestTime(0);
            LiveApi.cancelFollowRequest(activity.self, comment.getUserInfo().getUserID(), new LiveStreamActivityCommenterCancelRequestListener(this));
        } else if (AppUtils.preferences.getInt("FOLLOWING_COUNT_V2", 0) > 5000) {
            Toast.makeText(activity.self, activity.getString(R.string.follow_count_size), Toast.LENGTH_SHORT).show();
        } else if (comment.getUserInfo().getPrivacyMode().compareTo("private") == 0) {
            button.setText(activity.getString(R.string.private_mode_request_send));
            button.setBackgroundResource(R.drawable.btn_grayline_selector);
            button.setTextColor(activity.getResources().getColor(R.color.content_text_color));
            comment.getUserInfo().setIsFollowing(0);
            // The request is stamped with the current time in seconds, which makes the next tap
            // cancel it.
            comment.getUserInfo().setFollowRequestTime(AppUtils.currentTimeSeconds());
            LiveApi.sendFollowRequest(activity.self, comment.getUserInfo().getUserID(), new LiveStreamActivityCommenterFollowRequestListener(this));
        } else {
            button.setText(activity.getString(R.string.user_profile_following));
            button.setBackgroundResource(R.drawable.btn_green_selector);
            button.setTextColor(activity.getResources().getColor(R.color.white));
            // Setting isFollowing to 1 makes the next tap take the unfollow branch.
            comment.getUserInfo().setIsFollowing(1);
            LiveApi.followUser(activity.self, AppUtils.preferences.getString("USER_ID", ""), comment.getUserInfo().getUserID(), new LiveStreamActivityCommenterFollowCallback(this));
        }
    }
    final LiveStreamActivity activity;
    final LiveComment comment;
    final Button button;

}
