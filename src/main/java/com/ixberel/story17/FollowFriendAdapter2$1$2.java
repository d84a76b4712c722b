package com.ixberel.story17;

/**
 * The cancel-request result is ignored because the row was reset before the call.
 */
class FollowFriendAdapter2$1$2 implements FlagResultListener {
    final FollowFriendAdapter2$1 outer;

    FollowFriendAdapter2$1$2(FollowFriendAdapter2$1 listener) {
        this.outer = listener;
    }

    public void onResult(boolean isSuccess) {
    }
}
