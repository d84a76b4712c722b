package com.ixberel.story17;

class LiveStreamActivity$17$4 implements NoticeCallback {

    LiveStreamActivity$17$4(LiveStreamActivity$17 parent) {this.parent = parent;}

    /**
     * The follow result is ignored; the button already shows following.
     */
    @Override
    public void onResult(boolean result, String message) {
    }
    final LiveStreamActivity$17 parent;
}
