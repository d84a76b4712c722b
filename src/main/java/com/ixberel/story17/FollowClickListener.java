/*
 * Handles a tap on a leaderboard row's follow icon by choosing one of four actions from the row's
 * UserModel: unfollow, withdraw a pending request, request to follow a private account, or follow
 * a public one. Requesting and withdrawing change the model and icon before the server call, and
 * FollowRequestCallback undoes a failed request. Unfollowing waits for UnfollowResultListener. The
 * position indexes adapter.userList, and followButton is the row icon captured at bind time.
 */
package com.ixberel.story17;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixberel.story17.model.UserModel;

class FollowClickListener implements View.OnClickListener {
    final LeaderboardAdapter adapter;
    final int position;
    final ImageView followButton;

    FollowClickListener(LeaderboardAdapter adapter, int position, ImageView followButton) {
        this.adapter = adapter;
        this.position = position;
        this.followButton = followButton;
    }

    @Override
    public void onClick(View v) {
        // An isFollowing value of 1 means the user is already followed, so the tap unfollows; the
        // model and icon change only when the server reports success.
        if (((UserModel) adapter.userList.get(position)).getIsFollowing() == 1) {
            LiveApi.unfollowUser(adapter.activity.activity, AppUtils.preferences.getString("USER_ID", ""), ((UserModel) adapter.userList.get(position)).getUserID(), new UnfollowResultListener(this));
        } else {
            // A nonzero followRequestTime marks a request that was sent and not yet answered.
            if (((UserModel)adapter.userList.get(position)).getFollowRequestTime() != 0) {
                // a pending follow request is withdrawn
                followButton.setImageResource(R.drawable.follow);
                ((UserModel) adapter.userList.get(position)).setIsFollowing(0);
                ((UserModel)adapter.userList.get(position)).setFollowRequestTime(0);
                // The model is cleared before the server replies, so the row shows the plain
                // follow icon at once.
                LiveApi.cancelFollowRequest(adapter.activity.activity, ((UserModel) adapter.userList.get(position)).getUserID(), new UnfollowCallback(this));
            } else {
                // New follows are refused once the stored FOLLOWING_COUNT_V2 is over 5000: at 5000
                // the follow still goes ahead, and at 5001 only the toast is shown.
                if (AppUtils.preferences.getInt("FOLLOWING_COUNT_V2", 0) > 5000) {
                    Toast.makeText(adapter.activity.activity, adapter.activity.getString(R.string.follow_count_size), Toast.LENGTH_SHORT).show();
                } else {
                    // compareTo == 0 is an exact, case-sensitive match, so any other privacy
                    // value, such as "Private", takes the public-follow path.
                    if (((UserModel) adapter.userList.get(position)).getPrivacyMode().compareTo("private") == 0) {
                        //follow request
                        followButton.setImageResource(R.drawable.follow_wait);
                        ((UserModel) adapter.userList.get(position)).setIsFollowing(0);
                        ((UserModel)adapter.userList.get(position)).setFollowRequestTime(AppUtils.currentTimeSeconds());
                        // The request time, in seconds, is stored before the call; if the call
                        // fails, FollowRequestCallback resets it to 0 and restores the follow
                        // icon.
                        LiveApi.sendFollowRequest(adapter.activity.activity, ((UserModel) adapter.userList.get(position)).getUserID(), new FollowRequestCallback(this));
                    } else {
                        // Public accounts change state only on success, in LeaderboardAdapterFollowResultListener.
                        LiveApi.followUser(adapter.activity.activity, AppUtils.preferences.getString("USER_ID", ""), ((UserModel) adapter.userList.get(position)).getUserID(), new LeaderboardAdapterFollowResultListener(this));
                    }
                }
            }
        }
    }
}
