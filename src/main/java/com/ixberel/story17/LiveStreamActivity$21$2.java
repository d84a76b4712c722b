package com.ixberel.story17;

class LiveStreamActivity$21$2 implements FlagResultListener {

    LiveStreamActivity$21$2(LiveStreamActivity$21 parent) {this.parent = parent;}

    /**
     * The cancel result is ignored; the button already shows the follow state.
     */
    @Override
    public void onResult(boolean result) {
    }
    final LiveStreamActivity$21 parent;
}
