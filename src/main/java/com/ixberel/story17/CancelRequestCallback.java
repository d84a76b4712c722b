package com.ixberel.story17;

/**
 * Ignores the result. A failed cancel still leaves the request time cleared.
 */
class CancelRequestCallback implements FlagResultListener {
    CancelRequestCallback(FollowClickListener parent) {
        this.parent = parent;
    }

    final FollowClickListener parent;

    @Override
    public void onResult(boolean success) {
    }
}
