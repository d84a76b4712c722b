package com.ixberel.story17;

/**
 * The unfollow result is ignored because the row was already switched back before the call.
 */
class FollowFriendAdapter2$1$1 implements PostResultListener {
    final FollowFriendAdapter2$1 outer;

    FollowFriendAdapter2$1$1(FollowFriendAdapter2$1 listener) {
        this.outer = listener;
    }

    public void onResult(boolean isSuccess, String response) {
    }
}
