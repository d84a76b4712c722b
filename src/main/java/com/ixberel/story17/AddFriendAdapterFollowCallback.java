/*
 * Answers a plain follow sent by the follow button. On success it marks the row's UserModel as
 * followed and turns the button to the green following look. On failure it only shows a short
 * failed toast, leaving button and model untouched.
 */
package com.ixberel.story17;

import android.graphics.Color;
import android.widget.Toast;

import com.ixberel.story17.model.UserModel;

class AddFriendAdapterFollowCallback implements NoticeCallback {
    final AddFriendAdapterFollowButtonClickListener outer;

    AddFriendAdapterFollowCallback(AddFriendAdapterFollowButtonClickListener listener) {
        this.outer = listener;
    }

    public void onResult(boolean isSuccess, String response) {
        // The return keeps success from also showing the toast.
        if (isSuccess) {
            ((UserModel) this.outer.adapter.activity.searchUsers.get(this.outer.position)).setIsFollowing(1);
            this.outer.button.setText(this.outer.adapter.activity.getString(R.string.user_profile_following));
            this.outer.button.setBackgroundResource(R.drawable.btn_green_selector);
            this.outer.button.setTextColor(Color.WHITE);
            return;
        }
        Toast.makeText(this.outer.adapter.activity.self, this.outer.adapter.activity.getString(R.string.failed), Toast.LENGTH_SHORT).show();
    }
}
