package com.ixberel.story17;

class LiveStreamActivity$4$1 implements RequestCallback {
    final LiveStreamActivity$4 parent;

    LiveStreamActivity$4$1(LiveStreamActivity$4 parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean isSuccess, String errorMsg) {
    }
}
