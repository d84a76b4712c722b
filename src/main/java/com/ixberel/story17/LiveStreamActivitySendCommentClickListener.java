/*
 * Posts the typed comment through LiveApi, then clears the editor and restores the buttons, the
 * same way a screen tap closes the editor.
 */
package com.ixberel.story17;

import android.view.View;

class LiveStreamActivitySendCommentClickListener implements View.OnClickListener {
    final LiveStreamActivity activity;

    LiveStreamActivitySendCommentClickListener(LiveStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // An empty editor makes the click do nothing, and the editor stays open.
        if (this.activity.editText.getText().length() != 0) {
            this.activity.bufferLevel = 0;
            String message = this.activity.editText.getText().toString();
            // The text is read before setText clears it, and lastPlayedTime is cast to int for the
            // call.
            LiveApi.commentLiveStream(this.activity.self, this.activity.userId, this.activity.liveStreamID, message, this.activity.lastMessage, (int) this.activity.lastPlayedTime, new LiveStreamActivitySendCommentCallback(this));
            this.activity.editText.setText("");
            this.activity.commentButton.setVisibility(View.VISIBLE);
            this.activity.loveButton.setVisibility(View.VISIBLE);
            this.activity.allView.setVisibility(View.VISIBLE);
            // The restream button reappears only while isRestreaming is set.
            if (this.activity.isRestreaming) {
                this.activity.restreamView.setVisibility(View.VISIBLE);
            }
            this.activity.editLayout.setVisibility(View.INVISIBLE);
            this.activity.hideKeyboard();
        }
    }
}
