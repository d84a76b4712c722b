/*
 * Handles a tap on the stream screen. If the comment editor is showing, the tap closes it and
 * restores the buttons. Otherwise it counts the tap and either plays a local heart burst or builds
 * a 17-byte little-endian like packet that ScreenLikeSendRunnable sends on sendHandler's thread.
 */
package com.ixberel.story17;

import android.view.View;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class LiveStreamActivityScreenTapClickListener implements View.OnClickListener {
    final LiveStreamActivity activity;

    LiveStreamActivityScreenTapClickListener(LiveStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // An open editor uses up the tap, so no like is counted or sent.
        if (this.activity.editLayout.isShown()) {
            this.activity.commentButton.setVisibility(View.VISIBLE);
            this.activity.loveButton.setVisibility(View.VISIBLE);
            this.activity.allView.setVisibility(View.VISIBLE);
            // The restream button returns only while isRestreaming is set, and a successful
            // restream clears that flag.
            if (this.activity.isRestreaming) {
                this.activity.restreamView.setVisibility(View.VISIBLE);
            }
            this.activity.editLayout.setVisibility(View.INVISIBLE);
            this.activity.hideKeyboard();
            return;
        }
        // Every tap that reaches here increments receivedBytes, whichever branch follows.
        this.activity.receivedBytes++;
        // Hearts stay local with 11 or more viewers, when isLagging is set or when the app reports
        // busy; for example, 10 viewers with neither flag send a packet.
        if (this.activity.viewerCount >= 11 || this.activity.isLagging || this.activity.appInstance.isBusy()) {
            // Show the floating heart locally instead of sending it to the server
            if (!this.activity.isHighResolution) {
                if (this.activity.particleSystem != null) {
                    this.activity.particleSystem = null;
                }
                if (this.activity.particleModifier != null) {
                    this.activity.particleModifier = null;
                }
                this.activity.particleModifier = new com.plattysoft.leonids.b.c(0.8F + (float) (Math.random() * 0.2),
                        1.0F + (float) (Math.random() * 0.2), 0L, 1500L);
                this.activity.particleSystem = new com.plattysoft.leonids.c(this.activity.self, 1, this.activity.heartImageIds[this.activity.heartIndex], 3000L);
                this.activity.particleSystem.a(-0.02f, 0.02f, -0.2f, -0.1f);
                this.activity.particleSystem.a(3e-06f, 90);
                this.activity.particleSystem.a(-20, 20);
                // A random value from -20 to 19.
                this.activity.particleSystem.b(((int) (Math.random() * 40.0d)) - 20);
                this.activity.particleSystem.a(2000L);
                this.activity.particleSystem.a(this.activity.particleModifier);
                this.activity.particleSystem.a(this.activity.showLoveView, 10);
            }
        } else {
            // One type byte (2) plus four 4-byte ints gives 1 + 16 = 17 bytes, filling the buffer
            // exactly.
            ByteBuffer sourceBuffer = ByteBuffer.allocate(17);
            sourceBuffer.order(ByteOrder.LITTLE_ENDIAN);
            sourceBuffer.put((byte) 2);
            sourceBuffer.putInt(this.activity.liveStreamID);
            sourceBuffer.putInt(this.activity.errorCount);
            sourceBuffer.putInt(this.activity.retryCount);
            sourceBuffer.putInt(this.activity.droppedCount);
            // Without sendHandler the packet is dropped.
            if (this.activity.sendHandler != null) {
                this.activity.sendHandler.post(new LiveStreamActivityScreenLikeSendRunnable(this, sourceBuffer));
            }
        }
    }
}
