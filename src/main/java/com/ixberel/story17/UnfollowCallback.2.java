package com.ixberel.story17;

/**
 * Ignores the result. A failed unfollow leaves the icon and isFollowing at 0.
 */
class UnfollowCallback implements PostResultListener {
    UnfollowCallback(FollowClickListener parent) {
        this.parent = parent;
    }

    final FollowClickListener parent;

    @Override
    public void onResult(boolean success, String id) {
    }
}
