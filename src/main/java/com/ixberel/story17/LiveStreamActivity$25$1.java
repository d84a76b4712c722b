package com.ixberel.story17;

import android.view.View;

class LiveStreamActivity$25$1 implements Runnable {
    final LiveStreamActivity$25 parent;

    LiveStreamActivity$25$1(LiveStreamActivity$25 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (this.parent.activity.loadingAnimation != null) {
            this.parent.activity.loadingAnimation.stop();
            this.parent.activity.loadingView.clearAnimation();
        }
        this.parent.activity.loadingView.setVisibility(View.GONE);
    }
}
