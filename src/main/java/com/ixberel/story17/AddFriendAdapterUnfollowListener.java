/*
 * Handles the reply to an unfollow request for one row of the search list, reaching the row's
 * model entry and button through the click listener that sent the request.
 */
package com.ixberel.story17;

import android.widget.Toast;

import com.ixberel.story17.model.UserModel;

/**
 * Unfollow result. The row and model change only on success, so a failure leaves the button
 * showing following.
 */
class AddFriendAdapterUnfollowListener implements PostResultListener {
    /**
     * Its position picks the entry in searchUsers and its button is the view that was tapped.
     */
    final AddFriendAdapterFollowButtonClickListener outer;

    AddFriendAdapterUnfollowListener(AddFriendAdapterFollowButtonClickListener listener) {
        this.outer = listener;
    }

    public void onResult(boolean isSuccess, String response) {
        if (isSuccess) {
            ((UserModel) this.outer.adapter.activity.searchUsers.get(this.outer.position)).setIsFollowing(0);
            this.outer.button.setText("+ " + this.outer.adapter.activity.getString(R.string.user_profile_follow));
            this.outer.button.setBackgroundResource(R.drawable.btn_grayline_selector);
            this.outer.button.setTextColor(this.outer.adapter.activity.getResources().getColor(R.color.content_text_color));
            // Returning here keeps the failure toast below from also showing after a success.
            return;
        }
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.outer.adapter.activity.self, this.outer.adapter.activity.getString(R.string.failed), Toast.LENGTH_SHORT).show();
    }
}
