/*
 * Its onResult ignores the result, so nothing is updated whether the request succeeds or fails.
 */
package com.ixberel.story17;

class LiveStreamActivityViewerCancelRequestListener implements FlagResultListener {

    LiveStreamActivityViewerCancelRequestListener(LiveStreamActivityViewerFollowClickListener parent) {this.parent = parent;}

    @Override
    public void onResult(boolean result) {
    }
    final LiveStreamActivityViewerFollowClickListener parent;
}
