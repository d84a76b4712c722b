package com.ixberel.story17;

class LiveStreamActivity$21$4 implements NoticeCallback {

    LiveStreamActivity$21$4(LiveStreamActivity$21 parent) {this.parent = parent;}

    /**
     * The follow result is ignored; the button already shows following.
     */
    @Override
    public void onResult(boolean result, String message) {
    }
    final LiveStreamActivity$21 parent;
}
