/*
 * A PostResultListener whose onResult is empty, so the success flag and last_activity_id it
 * receives have no effect.
 */
package com.ixberel.story17;

class LiveBroadcastActivityCommenterUnfollowResultListener implements PostResultListener {
    final LiveBroadcastActivityCommenterFollowClickListener parent;

    LiveBroadcastActivityCommenterUnfollowResultListener(LiveBroadcastActivityCommenterFollowClickListener anonymousClass15) {
        this.parent = anonymousClass15;
    }

    @Override
    public void onResult(boolean is_success, String last_activity_id) {
    }
}
