package com.ixberel.story17;

/**
 * Fetches the finished stream's info for the summary.
 */
class LiveBroadcastActivity$5$3$1 implements Runnable
{
    final LiveBroadcastActivity$5$3 endListener;

    LiveBroadcastActivity$5$3$1(final LiveBroadcastActivity$5$3 endListener) {
        this.endListener = endListener;
    }
    
    @Override
    public void run() {
        LiveApi.getLiveStreamInfoByUser(this.endListener.clickListener.activity.activity, this.endListener.clickListener.activity.currentUserId, this.endListener.clickListener.activity.liveId, new LiveBroadcastActivity$5$3$1$1(this));
    }
}
