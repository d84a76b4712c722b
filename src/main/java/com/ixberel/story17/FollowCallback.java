/*
 * Success-flag and id listener that holds the NotifiAdapterFollowClickListener it was constructed
 * with as its parent.
 */
package com.ixberel.story17;

class FollowCallback implements NoticeCallback {
    FollowCallback(NotifiAdapterFollowClickListener parent) {
        this.parent = parent;
    }

    final NotifiAdapterFollowClickListener parent;

    @Override
    public void onResult(boolean success, String id) {
    }
}
