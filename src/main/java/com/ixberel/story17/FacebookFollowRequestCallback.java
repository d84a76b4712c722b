/*
 * Answers LiveApi.sendFollowRequest for FollowFacebookClickListener. When the request fails, it
 * reverts the row's pending state by restoring the follow icon and zeroing isFollowing and
 * followRequestTime.
 */
package com.ixberel.story17;

class FacebookFollowRequestCallback implements FlagResultListener {
    FacebookFollowRequestCallback(FollowFacebookClickListener parent) {
        this.parent = parent;
    }

    final FollowFacebookClickListener parent;

    @Override
    public void onResult(boolean success) {
        if (!success) {
                parent.pImageView.setImageResource(R.drawable.follow);
                // A zero request time is what NotifiAdapter reads as no pending request when it
                // redraws the row.
                parent.pAdapter.pFragment.selfNotifs.get(parent.pPosition).getUser().setIsFollowing(0);
                parent.pAdapter.pFragment.selfNotifs.get(parent.pPosition).getUser().setFollowRequestTime(0);
        }
    }
}
