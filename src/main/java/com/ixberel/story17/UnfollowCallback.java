/*
 * Receives the result of withdrawing a follow request; onResult changes nothing for either
 * outcome.
 */
package com.ixberel.story17;

class UnfollowCallback implements FlagResultListener {
    final FollowClickListener parent;

    UnfollowCallback(FollowClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean result) {

    }
}
