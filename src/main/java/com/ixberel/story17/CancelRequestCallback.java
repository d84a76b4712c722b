/*
 * Success-flag listener that holds the NotifiAdapterFollowClickListener it was constructed with as
 * its parent.
 */
package com.ixberel.story17;

class CancelRequestCallback implements FlagResultListener {
    CancelRequestCallback(NotifiAdapterFollowClickListener parent) {
        this.parent = parent;
    }

    final NotifiAdapterFollowClickListener parent;

    @Override
    public void onResult(boolean success) {
    }
}
