/*
 * Applies an unfollow only after the server confirms it, for the row held by the parent
 * FollowClickListener.
 */
package com.ixberel.story17;

import android.widget.Toast;

import com.ixberel.story17.model.UserModel;

class UnfollowResultListener implements PostResultListener {
    final FollowClickListener parent;

    UnfollowResultListener(FollowClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean b, String message) {
        // On success the row goes back to not-followed with the follow icon; on failure the model
        // is left as it was and a short failure toast is shown.
        if (b) {
            ((UserModel) parent.adapter.userList.get(parent.position)).setIsFollowing(0);
            parent.followButton.setImageResource(R.drawable.follow);
        } else {
            Toast.makeText(parent.adapter.activity.activity, parent.adapter.activity.getString(R.string.failed), Toast.LENGTH_SHORT).show();
        }
    }
}
