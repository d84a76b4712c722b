package com.ixberel.story17;

/**
 * Reports the like count to the server from the network-send thread.
 */
class LiveBroadcastActivity$5$2 implements Runnable
{
    final LiveBroadcastActivity$5 clickListener;

    LiveBroadcastActivity$5$2(final LiveBroadcastActivity$5 clickListener) {
        this.clickListener = clickListener;
    }
    
    @Override
    public void run() {
        // bubbleCount is read when this runs, not when it was posted.
        LiveApi.likeLiveStreamBatchUpdate(this.clickListener.activity.activity, this.clickListener.activity.currentUserId, this.clickListener.activity.liveId, this.clickListener.activity.bubbleCount);
    }
}
