package com.ixberel.story17;

/**
 * Ignores the result. A failed follow leaves the icon and isFollowing at 1.
 */
class FollowCallback implements NoticeCallback {
    FollowCallback(FollowClickListener parent) {
        this.parent = parent;
    }

    final FollowClickListener parent;

    @Override
    public void onResult(boolean success, String id) {
    }
}
