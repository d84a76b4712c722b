/*
 * Receives the result of a follow request sent to a private user. By then the follow button has
 * already shown the request as sent and set a request time.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.UserModel;

class AddFriendAdapterSendRequestListener implements FlagResultListener {
    final AddFriendAdapterFollowButtonClickListener outer;

    AddFriendAdapterSendRequestListener(AddFriendAdapterFollowButtonClickListener listener) {
        this.outer = listener;
    }

    public void onResult(boolean isSuccess) {
        // Only failure acts here: it restores the plus-follow look and resets isFollowing and the
        // request time to 0, so the next tap starts over.
        if (!isSuccess) {
            this.outer.button.setText("+ " + this.outer.adapter.activity.getString(R.string.user_profile_follow));
            this.outer.button.setBackgroundResource(R.drawable.btn_grayline_selector);
            this.outer.button.setTextColor(this.outer.adapter.activity.getResources().getColor(R.color.content_text_color));

            ((UserModel) this.outer.adapter.activity.searchUsers.get(this.outer.position)).setIsFollowing(0);
            ((UserModel) this.outer.adapter.activity.searchUsers.get(this.outer.position)).setFollowRequestTime(0);
        }
    }
}
