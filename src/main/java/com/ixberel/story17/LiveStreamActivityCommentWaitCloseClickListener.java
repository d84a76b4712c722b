/*
 * End-button handler for the buffer wait dialog. It dismisses the infoDialog that the comment
 * button listener built just before attaching this listener.
 */
package com.ixberel.story17;

import android.view.View;

class LiveStreamActivityCommentWaitCloseClickListener implements View.OnClickListener {

    LiveStreamActivityCommentWaitCloseClickListener(LiveStreamActivityCommentButtonClickListener parent) {this.parent = parent;}

    @Override
    public void onClick(View view) {
        parent.activity.infoDialog.dismiss();
    }
    final LiveStreamActivityCommentButtonClickListener parent;
}
