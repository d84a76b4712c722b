/*
 * Handles a tap on the follow button of one suggested-user row. It switches the button between the
 * follow, following and request-sent looks and sends the matching LiveApi call. Row state lives in
 * two places, both read by the row position fixed at construction: the activity's checkedStates
 * list, where true means following, and each SuggestedUsersModel's follow request time. The button
 * changes before any reply arrives. Of the result listeners, only the follow and send-request ones
 * undo the change, and only on failure.
 */
package com.ixberel.story17;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ixberel.story17.model.SuggestedUsersModel;

class FollowFriendAdapter2FollowButtonClickListener implements View.OnClickListener {
    final Button button;
    final FollowFriendAdapter2 adapter;
    final int position;

    FollowFriendAdapter2FollowButtonClickListener(FollowFriendAdapter2 adapter, int position, Button button) {
        this.adapter = adapter;
        this.position = position;
        this.button = button;
    }

    public void onClick(View view) {
        // A true checked state means the row shows following, so this tap unfollows. The mark and
        // button are reset first, then the unfollow request is sent with the stored USER_ID, or an
        // empty string if none is stored.
        if (((Boolean) this.adapter.activity.checkedStates.get(position)).booleanValue()) {
            this.adapter.activity.checkedStates.set(this.position, false);
            this.button.setText("+ " + this.adapter.activity.getString(R.string.user_profile_follow));
            this.button.setBackgroundResource(R.drawable.btn_grayline_selector);
            this.button.setTextColor(this.adapter.activity.getResources().getColor(R.color.content_text_color));
            LiveApi.unfollowUser(this.adapter.activity.activity, AppUtils.preferences.getString("USER_ID", ""), ((SuggestedUsersModel) this.adapter.activity.suggestedUsers.get(position)).getUserID(), new FollowFriendAdapter2UnfollowListener(this));
        } else {
            // A nonzero request time marks a pending request. Tapping again cancels it and sets
            // the time back to 0, so the next tap starts a new follow or request.
            if (((SuggestedUsersModel) this.adapter.activity.suggestedUsers.get(position)).getFollowRequestTime() != 0) {
                this.button.setText("+ " + this.adapter.activity.getString(R.string.user_profile_follow));
                this.button.setBackgroundResource(R.drawable.btn_grayline_selector);
                this.button.setTextColor(this.adapter.activity.getResources().getColor(R.color.content_text_color));
                this.adapter.activity.checkedStates.set(position, false);
                ((SuggestedUsersModel) this.adapter.activity.suggestedUsers.get(position)).setFollowRequestTime(0);
                LiveApi.cancelFollowRequest(this.adapter.activity.activity, ((SuggestedUsersModel) this.adapter.activity.suggestedUsers.get(position)).getUserID(), new FollowFriendAdapter2CancelRequestListener(this));
            } else if (AppUtils.preferences.getInt("FOLLOWING_COUNT_V2", 0) > 5000) {
                // Only a toast is shown here, and the button and state stay as they were. For
                // example, a stored count of 5001 stops here, while exactly 5000 falls through to
                // the follow branches.
                Toast.makeText(this.adapter.activity.activity, this.adapter.activity.getString(R.string.follow_count_size), Toast.LENGTH_SHORT).show();
            } else if (((SuggestedUsersModel) this.adapter.activity.suggestedUsers.get(position)).getPrivacyMode().compareTo("private") == 0) {
                // A private user gets a request instead of a follow. The button shows request
                // sent, checkedStates stays false, and the current time in seconds is stored, so a
                // later tap takes the cancel branch above.
                this.button.setText(this.adapter.activity.getString(R.string.private_mode_request_send));

                this.button.setBackgroundResource(R.drawable.btn_grayline_selector);
                this.button.setTextColor(this.adapter.activity.getResources().getColor(R.color.content_text_color));
                this.adapter.activity.checkedStates.set(position, false);
                ((SuggestedUsersModel) this.adapter.activity.suggestedUsers.get(position)).setFollowRequestTime(AppUtils.currentTimeSeconds());
                LiveApi.sendFollowRequest(this.adapter.activity.activity, ((SuggestedUsersModel) this.adapter.activity.suggestedUsers.get(position)).getUserID(), new FollowFriendAdapter2SendRequestListener(this));
            } else {
                // Public users are marked as following at once, and a failed follow reverts the mark.
                this.adapter.activity.checkedStates.set(position, true);
                this.button.setText(this.adapter.activity.getString(R.string.user_profile_following));
                this.button.setBackgroundResource(R.drawable.btn_green_selector);
                this.button.setTextColor(Color.WHITE);
                LiveApi.followUser(this.adapter.activity.activity, AppUtils.preferences.getString("USER_ID", ""), ((SuggestedUsersModel) this.adapter.activity.suggestedUsers.get(position)).getUserID(), new FollowFriendAdapter2FollowCallback(this));
            }
        }
    }
}
