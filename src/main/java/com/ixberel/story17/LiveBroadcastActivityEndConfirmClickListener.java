/*
 * Ends the broadcast when the end dialog is confirmed. The first tap sets isEnding and queues the
 * end packet and the final like count on networkSendHandler. It then stops tickTimer, marks
 * popupShown and calls LiveApi.endLiveStream with the elapsed seconds.
 * LiveBroadcastActivityEndStreamResultListener continues from there.
 */
package com.ixberel.story17;

import android.view.View;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class LiveBroadcastActivityEndConfirmClickListener implements View.OnClickListener
{
    final LiveBroadcastActivity activity;

    LiveBroadcastActivityEndConfirmClickListener(final LiveBroadcastActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View v) {
        // isEnding is set on the first confirm so repeated taps are ignored.
        if (!this.activity.isEnding) {
            this.activity.isEnding = true;
            try {
                // Packet: type byte 5 followed by the live id, little-endian
                final ByteBuffer buf = ByteBuffer.allocate(5);
                // Five bytes hold the type byte plus the four-byte int. After both puts,
                // position() is 5, the length the send runnable uses.
                buf.order(ByteOrder.LITTLE_ENDIAN);
                buf.put((byte)5);
                buf.putInt(this.activity.liveId);
                if (this.activity.networkSendHandler != null) {
                    this.activity.networkSendHandler.post(new LiveBroadcastActivityEndPacketSendRunnable(this, buf));
                }
            }
            catch (Exception ex) {}
            this.activity.popupShown = true;
            if (this.activity.tickTimer != null) {
                this.activity.tickTimer.cancel();
                this.activity.tickTimer.purge();
                this.activity.tickTimer = null;
            }
            if (this.activity.networkSendHandler != null) {
                this.activity.networkSendHandler.post(new LiveBroadcastActivityLikeCountUpdateRunnable(this));
            }
            // frameIndex is treated as a start time in seconds. With 1000 in frameIndex and 1600
            // now, the duration sent is 600.
            final int duration = AppUtils.currentTimeSeconds() - this.activity.frameIndex;
            LiveApi.endLiveStream(this.activity.activity, this.activity.currentUserId, this.activity.liveId, duration, new LiveBroadcastActivityEndStreamResultListener(this));
        }
    }
}
