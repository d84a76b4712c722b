package com.ixberel.story17;

/**
 * The follow result is ignored because the row already shows following before the call.
 */
class FollowFriendAdapter2$1$4 implements NoticeCallback {
    final FollowFriendAdapter2$1 outer;

    FollowFriendAdapter2$1$4(FollowFriendAdapter2$1 listener) {
        this.outer = listener;
    }

    public void onResult(boolean isSuccess, String response) {
    }
}
