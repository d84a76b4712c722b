/*
 * Flag result listener for a commenter's cancel-request call; it keeps the follow click listener
 * and takes no action.
 */
package com.ixberel.story17;

class LiveStreamActivityCommenterCancelRequestListener implements FlagResultListener {

    LiveStreamActivityCommenterCancelRequestListener(LiveStreamActivityCommenterFollowClickListener parent) {this.parent = parent;}

    @Override
    public void onResult(boolean result) {
    }
    final LiveStreamActivityCommenterFollowClickListener parent;
}
