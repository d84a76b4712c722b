/*
 * Undoes the pending-request state that the follow click set when the follow request fails. The
 * icon goes back to the plain follow image, and isFollowing and followRequestTime are both reset
 * to zero. Success leaves the row as it is.
 */
package com.ixberel.story17;

class NotifiAdapterFollowRequestCallback implements FlagResultListener {
    NotifiAdapterFollowRequestCallback(NotifiAdapterFollowClickListener parent) {
        this.parent = parent;
    }

    final NotifiAdapterFollowClickListener parent;

    @Override
    public void onResult(boolean success) {
        if (!success) {
                parent.pImageView.setImageResource(R.drawable.follow);
                parent.pAdapter.pFragment.selfNotifs.get(parent.pPosition).getUser().setIsFollowing(0);
                parent.pAdapter.pFragment.selfNotifs.get(parent.pPosition).getUser().setFollowRequestTime(0);
        }
    }
}
