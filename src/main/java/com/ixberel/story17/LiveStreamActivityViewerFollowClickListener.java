/*
 * Each tap picks a branch from the model's current state. The checks go in order: following, then
 * a pending request, then the follow limit, then privacy. That order matters because a user who is
 * already following must never reach the follow paths. Every branch that calls the server updates
 * the button and the UserModel first, and the response listeners read both back through their
 * parent field.
 */
package com.ixberel.story17;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ixberel.story17.model.UserModel;

/**
 * Toggles follow state for the profile's user, updating the button and model before each request.
 */
class LiveStreamActivityViewerFollowClickListener implements View.OnClickListener {

    LiveStreamActivityViewerFollowClickListener(LiveStreamActivity activity, UserModel user, Button button) {
        this.activity = activity;
        this.user = user;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // follow or unfollow
        if (user.getIsFollowing() == 1) {
            // Unfollow branch. The button returns to the gray "+ follow" look with black text. The
            // unfollow listener ignores the result, so a failed call is not rolled back.
            button.setText("+ " + activity.getString(R.string.user_profile_follow));
            button.setBackgroundResource(R.drawable.btn_grayline_selector);
            button.setTextColor(activity.getResources().getColor(R.color.black));
            user.setIsFollowing(0);
            LiveApi.unfollowUser(activity.self, AppUtils.preferences.getString("USER_ID", ""), user.getUserID(), new LiveStreamActivityViewerUnfollowListener(this));
        } else if (user.getFollowRequestTime() != 0) {
            // Reached only when not following and a request time is set. Clearing the time to 0
            // sends the next tap down the follow paths again.
            button.setText("+ " + activity.getString(R.string.user_profile_follow));
            button.setBackgroundResource(R.drawable.btn_grayline_selector);
            button.setTextColor(activity.getResources().getColor(R.color.content_text_color));
            user.setIsFollowing(0);
            user.setFollowRequestTime(0);
            LiveApi.cancelFollowRequest(activity.self, user.getUserID(), new LiveStreamActivityViewerCancelRequestListener(this));
        } else if (AppUtils.preferences.getInt("FOLLOWING_COUNT_V2", 0) > 5000) {
            // The limit applies only to new follows; unfollow and cancel skip it. The check is
            // strictly greater, so a stored count of 5000 may still follow, while 5001 only shows
            // a toast.
            Toast.makeText(activity.self, activity.getString(R.string.follow_count_size), Toast.LENGTH_SHORT).show();
        } else if (user.getPrivacyMode().compareTo("private") == 0) {
            // Private account: the button shows the request-sent text. Of the follow calls in this
            // listener, only this request's listener reverts the button and the model on failure.
            button.setText(activity.getString(R.string.private_mode_request_send));
            button.setBackgroundResource(R.drawable.btn_grayline_selector);
            button.setTextColor(activity.getResources().getColor(R.color.content_text_color));
            user.setIsFollowing(0);
            // The request is stamped with the current time in seconds, which makes the next tap
            // cancel it.
            user.setFollowRequestTime(AppUtils.currentTimeSeconds());
            LiveApi.sendFollowRequest(activity.self, user.getUserID(), new LiveStreamActivityViewerFollowRequestListener(this));
        } else {
            // Public account: the green following look is shown before the call. Its callback
            // ignores the result, so a failed follow stays displayed as following.
            button.setText(activity.getString(R.string.user_profile_following));
            button.setBackgroundResource(R.drawable.btn_green_selector);
            button.setTextColor(activity.getResources().getColor(R.color.white));
            user.setIsFollowing(1);
            LiveApi.followUser(activity.self, AppUtils.preferences.getString("USER_ID", ""), user.getUserID(), new LiveStreamActivityViewerFollowCallback(this));
        }
    }
    /**
     * The activity, user and button are read by the result listeners through their parent field.
     */
    final LiveStreamActivity activity;
    final UserModel user;
    final Button button;

}
