package com.ixberel.story17;

class LiveStreamActivity$4$1 implements LoadUpdateObjectListener {
    final LiveStreamActivity$4 parent;

    LiveStreamActivity$4$1(LiveStreamActivity$4 parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete(boolean isSuccess, String errorMsg) {
    }
}
