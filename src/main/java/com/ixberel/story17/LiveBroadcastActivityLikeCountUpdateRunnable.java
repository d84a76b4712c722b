/*
 * Posted to networkSendHandler when the broadcast ends. It sends the activity's bubbleCount, which
 * the message handler raises once per heart shown, to LiveApi.likeLiveStreamBatchUpdate for this
 * user and live id.
 */
package com.ixberel.story17;

class LiveBroadcastActivityLikeCountUpdateRunnable implements Runnable
{
    final LiveBroadcastActivityEndConfirmClickListener clickListener;

    LiveBroadcastActivityLikeCountUpdateRunnable(final LiveBroadcastActivityEndConfirmClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    @Override
    public void run() {
        LiveApi.likeLiveStreamBatchUpdate(this.clickListener.activity.activity, this.clickListener.activity.currentUserId, this.clickListener.activity.liveId, this.clickListener.activity.bubbleCount);
    }
}
