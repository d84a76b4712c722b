package com.ixberel.story17;

class LiveStreamActivity$17$2 implements FlagResultListener {

    LiveStreamActivity$17$2(LiveStreamActivity$17 parent) {this.parent = parent;}

    /**
     * The cancel result is ignored; the button already shows the follow state.
     */
    @Override
    public void onResult(boolean result) {
    }
    final LiveStreamActivity$17 parent;
}
