/*
 * Undoes a sent follow request when sending fails. It clears the row's checked state and sets its
 * request time to 0, then calls notifyDataSetChanged so the adapter rebuilds its rows from that
 * state. On success the request-sent look is left as it is.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.SuggestedUsersModel;

class FollowFriendAdapter2SendRequestListener implements FlagResultListener {
    final FollowFriendAdapter2FollowButtonClickListener outer;

    FollowFriendAdapter2SendRequestListener(FollowFriendAdapter2FollowButtonClickListener listener) {
        this.outer = listener;
    }

    public void onResult(boolean isSuccess) {
        if (!isSuccess) {
            this.outer.adapter.activity.checkedStates.set(this.outer.position, false);
            ((SuggestedUsersModel) this.outer.adapter.activity.suggestedUsers.get(this.outer.position)).setFollowRequestTime(0);
            this.outer.adapter.notifyDataSetChanged();
        }
    }
}
