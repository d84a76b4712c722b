/*
 * Runs from a Handler 500 ms after the endLiveStream callback; it reaches the activity through the
 * end-stream and confirm listeners, and hands the result to
 * LiveBroadcastActivityEndSummaryListener.
 */
package com.ixberel.story17;

/**
 * Fetches the finished stream's info for the summary.
 */
class LiveBroadcastActivityEndInfoFetchRunnable implements Runnable
{
    final LiveBroadcastActivityEndStreamResultListener endListener;

    LiveBroadcastActivityEndInfoFetchRunnable(final LiveBroadcastActivityEndStreamResultListener endListener) {
        this.endListener = endListener;
    }
    
    @Override
    public void run() {
        LiveApi.getLiveStreamInfoByUser(this.endListener.clickListener.activity.activity, this.endListener.clickListener.activity.currentUserId, this.endListener.clickListener.activity.liveId, new LiveBroadcastActivityEndSummaryListener(this));
    }
}
