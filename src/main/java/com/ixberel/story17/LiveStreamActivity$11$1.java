package com.ixberel.story17;

import android.content.DialogInterface;

class LiveStreamActivity$11$1 implements DialogInterface.OnClickListener {

    LiveStreamActivity$11$1(LiveStreamActivity$11 parent) {this.parent = parent;}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Sends the ban with the reason captured when the button listener was built.
        LiveApi.banUser(parent.activity.self, parent.reason, new LiveStreamActivity$11$1$1(this));
    }
    final LiveStreamActivity$11 parent;
}
