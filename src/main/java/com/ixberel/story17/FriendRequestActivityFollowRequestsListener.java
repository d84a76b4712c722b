/*
 * Fills FriendRequestActivity once follow requests arrive. The spinner is hidden in every case. A
 * non-empty result replaces friendRequests and installs a new FriendRequestAdapter, and an empty
 * successful result shows the no-data view.
 */
package com.ixberel.story17;

import android.view.View;

import com.ixberel.story17.model.UserModel;

import java.util.ArrayList;

class FriendRequestActivityFollowRequestsListener implements FollowRequestListener {
    final FriendRequestActivity activity;

    FriendRequestActivityFollowRequestsListener(FriendRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, ArrayList<UserModel> users) {
        this.activity.progressBar.setVisibility(View.GONE);
        // On failure or a null list only the spinner changes, so the previous list and no-data
        // view stay as they were.
        if (success && users != null) {
            if (users.size() != 0) {
                this.activity.noDataView.setVisibility(View.GONE);
                this.activity.friendRequests.clear();
                this.activity.friendRequests.addAll(users);
                FriendRequestActivity friendRequestActivity = this.activity;
                // A new adapter is built each time instead of notifying the old one, and it is set
                // on the list view on the next line.
                friendRequestActivity.adapter = new FriendRequestAdapter(this.activity);
                this.activity.listView.setAdapter(this.activity.adapter);
                // Less than a full page of 100 means everything was loaded
                if (this.activity.friendRequests.size() < 100) {
                    // For example, 37 users sets allLoaded, while exactly 100 leaves it as it was.
                    this.activity.allLoaded = Boolean.valueOf(true);
                    return;
                }
                return;
            }
            this.activity.noDataView.setVisibility(View.VISIBLE);
        }
    }
}
