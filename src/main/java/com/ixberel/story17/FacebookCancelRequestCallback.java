/*
 * Given to LiveApi.cancelFollowRequest by FollowFacebookClickListener; it takes the success flag
 * and keeps that listener as its parent.
 */
package com.ixberel.story17;

class FacebookCancelRequestCallback implements FlagResultListener {
    FacebookCancelRequestCallback(FollowFacebookClickListener parent) {
        this.parent = parent;
    }

    final FollowFacebookClickListener parent;

    @Override
    public void onResult(boolean success) {
    }
}
