/*
 * Receives a FlagResultListener outcome and ignores it; onResult has an empty body, so success and
 * failure are treated alike.
 */
package com.ixberel.story17;

class LiveBroadcastActivityCommenterCancelRequestResultListener implements FlagResultListener {
    final LiveBroadcastActivityCommenterFollowClickListener parent;

    LiveBroadcastActivityCommenterCancelRequestResultListener(LiveBroadcastActivityCommenterFollowClickListener anonymousClass15) {
        this.parent = anonymousClass15;
    }

    @Override
    public void onResult(boolean is_success) {
    }
}
