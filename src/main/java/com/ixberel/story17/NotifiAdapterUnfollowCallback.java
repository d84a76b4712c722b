/*
 * Receives the unfollow result without reading either argument, so the row keeps the unfollowed
 * state set at click time.
 */
package com.ixberel.story17;

class NotifiAdapterUnfollowCallback implements PostResultListener {
    NotifiAdapterUnfollowCallback(NotifiAdapterFollowClickListener parent) {
        this.parent = parent;
    }

    final NotifiAdapterFollowClickListener parent;

    @Override
    public void onResult(boolean success, String id) {
    }
}
