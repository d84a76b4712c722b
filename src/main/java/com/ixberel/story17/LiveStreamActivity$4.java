package com.ixberel.story17;

import android.view.View;

class LiveStreamActivity$4 implements View.OnClickListener {
    final LiveStreamActivity activity;

    LiveStreamActivity$4(LiveStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (this.activity.editText.getText().length() != 0) {
            this.activity.bufferLevel = 0;
            String message = this.activity.editText.getText().toString();
            LiveApi.commentLiveStream(this.activity.self, this.activity.userId, this.activity.liveStreamID, message, this.activity.lastMessage, (int) this.activity.lastPlayedTime, new LiveStreamActivity$4$1(this));
            this.activity.editText.setText("");
            this.activity.commentButton.setVisibility(View.VISIBLE);
            this.activity.loveButton.setVisibility(View.VISIBLE);
            this.activity.allView.setVisibility(View.VISIBLE);
            if (this.activity.isRestreaming) {
                this.activity.restreamView.setVisibility(View.VISIBLE);
            }
            this.activity.editLayout.setVisibility(View.INVISIBLE);
            this.activity.hideKeyboard();
        }
    }
}
