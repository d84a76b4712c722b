/*
 * Rolls back the pending-request state that FollowClickListener sets before sending a follow
 * request.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.UserModel;

class FollowRequestCallback implements FlagResultListener {
    final FollowClickListener parent;

    FollowRequestCallback(FollowClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean result) {
        // On failure the icon and model return to not-followed; success leaves the pending state
        // in place.
        if (!result) {
            parent.followButton.setImageResource(R.drawable.follow);
            ((UserModel) parent.adapter.userList.get(parent.position)).setIsFollowing(0);
            ((UserModel)parent.adapter.userList.get(parent.position)).setFollowRequestTime(0);
        }
    }
}
