/*
 * Given to LiveApi.unfollowUser by FollowFacebookClickListener; it takes a success flag and an id,
 * keeping that listener as its parent.
 */
package com.ixberel.story17;

class FacebookUnfollowCallback implements PostResultListener {
    FacebookUnfollowCallback(FollowFacebookClickListener parent) {
        this.parent = parent;
    }

    final FollowFacebookClickListener parent;

    @Override
    public void onResult(boolean success, String id) {
    }
}
