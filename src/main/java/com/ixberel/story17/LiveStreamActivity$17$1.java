package com.ixberel.story17;

class LiveStreamActivity$17$1 implements PostResultListener {

    LiveStreamActivity$17$1(LiveStreamActivity$17 parent) {this.parent = parent;}

    /**
     * The unfollow result is ignored; the button already shows the unfollowed state.
     */
    @Override
    public void onResult(boolean result, String message) {
    }
    final LiveStreamActivity$17 parent;
}
