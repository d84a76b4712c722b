/*
 * Handles the reply to a follow tap on a leaderboard row. On success it marks that user as
 * following (1) and switches the button image. On failure it only shows a toast and leaves the row
 * unchanged.
 */
package com.ixberel.story17;

import android.widget.Toast;

import com.ixberel.story17.model.UserModel;

class LeaderboardAdapterFollowResultListener implements NoticeCallback {
    final FollowClickListener parent;

    LeaderboardAdapterFollowResultListener(FollowClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean success, String message) {
        if (success) {
            ((UserModel) parent.adapter.userList.get(parent.position)).setIsFollowing(1);
            parent.followButton.setImageResource(R.drawable.follow_down);
        } else {
            Toast.makeText(parent.adapter.activity.activity, parent.adapter.activity.getString(R.string.failed), Toast.LENGTH_SHORT).show();
        }
    }
}
