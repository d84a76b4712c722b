/*
 * Result listener for cancelling a follow request; the click handler already reset the row, and
 * onResult changes nothing.
 */
package com.ixberel.story17;

class FollowFriendAdapter2CancelRequestListener implements FlagResultListener {
    final FollowFriendAdapter2FollowButtonClickListener outer;

    FollowFriendAdapter2CancelRequestListener(FollowFriendAdapter2FollowButtonClickListener listener) {
        this.outer = listener;
    }

    public void onResult(boolean isSuccess) {
    }
}
