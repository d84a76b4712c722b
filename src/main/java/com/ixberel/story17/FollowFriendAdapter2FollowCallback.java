package com.ixberel.story17;

/**
 * The row already shows following before the call, so only a failure is handled: it reverts the mark.
 */
class FollowFriendAdapter2FollowCallback implements NoticeCallback {
    final FollowFriendAdapter2FollowButtonClickListener outer;

    FollowFriendAdapter2FollowCallback(FollowFriendAdapter2FollowButtonClickListener listener) {
        this.outer = listener;
    }

    public void onResult(boolean isSuccess, String response) {
        if (!isSuccess) {
            this.outer.adapter.activity.checkedStates.set(this.outer.position, false);
            this.outer.adapter.notifyDataSetChanged();
        }
    }
}
