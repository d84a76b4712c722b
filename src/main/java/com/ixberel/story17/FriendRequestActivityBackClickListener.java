/*
 * Click handler that closes FriendRequestActivity: onClick finishes the activity referenced by the
 * owner's activity field.
 */
package com.ixberel.story17;

import android.view.View;

class FriendRequestActivityBackClickListener implements View.OnClickListener {
    final FriendRequestActivity activity;

    FriendRequestActivityBackClickListener(FriendRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Finishes the owning activity through its self-reference field.
        this.activity.activity.finish();
    }
}
