/*
 * Its onResult ignores both the result and the message, so the outcome is never shown to the user.
 */
package com.ixberel.story17;

class LiveStreamActivityViewerFollowCallback implements NoticeCallback {

    LiveStreamActivityViewerFollowCallback(LiveStreamActivityViewerFollowClickListener parent) {this.parent = parent;}

    @Override
    public void onResult(boolean result, String message) {
    }
    final LiveStreamActivityViewerFollowClickListener parent;
}
