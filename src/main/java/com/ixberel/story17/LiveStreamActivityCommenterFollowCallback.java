/*
 * Notice callback for a commenter follow click; it keeps that click listener as parent and ignores
 * the flag and the message.
 */
package com.ixberel.story17;

class LiveStreamActivityCommenterFollowCallback implements NoticeCallback {

    LiveStreamActivityCommenterFollowCallback(LiveStreamActivityCommenterFollowClickListener parent) {this.parent = parent;}

    @Override
    public void onResult(boolean result, String message) {
    }
    final LiveStreamActivityCommenterFollowClickListener parent;
}
