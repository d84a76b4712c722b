package com.ixberel.story17;

import android.content.DialogInterface;

class LiveStreamActivity$13$1 implements DialogInterface.OnClickListener {

    LiveStreamActivity$13$1(LiveStreamActivity$13 parent) {this.parent = parent;}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Sends the freeze with the reason captured when the button listener was built.
        LiveApi.freezeUser(parent.activity.self, parent.reason, new LiveStreamActivity$13$1$1(this));
    }
    final LiveStreamActivity$13 parent;
}
