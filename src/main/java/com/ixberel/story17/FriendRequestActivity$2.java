package com.ixberel.story17;

import android.view.View;

class FriendRequestActivity$2 implements View.OnClickListener {
    final FriendRequestActivity activity;

    FriendRequestActivity$2(FriendRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Finishes the owning activity through its self-reference field.
        this.activity.activity.finish();
    }
}
