package com.ixberel.story17;

class LiveStreamActivity$21$1 implements PostResultListener {

    LiveStreamActivity$21$1(LiveStreamActivity$21 parent) {this.parent = parent;}

    /**
     * The unfollow result is ignored; the button already shows the unfollowed state.
     */
    @Override
    public void onResult(boolean result, String message) {
    }
    final LiveStreamActivity$21 parent;
}
