package com.ixberel.story17;

import android.view.View;

/**
 * End button of the buffering notice; it only dismisses infoDialog.
 */
class LiveStreamActivity$2$1 implements View.OnClickListener {

    LiveStreamActivity$2$1(LiveStreamActivity$2 parent) {this.parent = parent;}

    @Override
    public void onClick(View view) {
        parent.activity.infoDialog.dismiss();
    }
    final LiveStreamActivity$2 parent;
}
