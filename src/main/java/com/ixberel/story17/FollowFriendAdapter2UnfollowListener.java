/*
 * Result listener for an unfollow request; the row was already switched to follow, and onResult
 * changes nothing either way.
 */
package com.ixberel.story17;

class FollowFriendAdapter2UnfollowListener implements PostResultListener {
    final FollowFriendAdapter2FollowButtonClickListener outer;

    FollowFriendAdapter2UnfollowListener(FollowFriendAdapter2FollowButtonClickListener listener) {
        this.outer = listener;
    }

    public void onResult(boolean isSuccess, String response) {
    }
}
