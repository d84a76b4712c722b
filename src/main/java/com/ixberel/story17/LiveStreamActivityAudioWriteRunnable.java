/*
 * Final step of the audio path: writes one decoded frame into the AudioPlayer together with its
 * timestamp.
 */
package com.ixberel.story17;

class LiveStreamActivityAudioWriteRunnable implements Runnable {
    final LiveStreamActivityAudioDecodeRunnable parent;
    final PcmBuffer frame;

    LiveStreamActivityAudioWriteRunnable(LiveStreamActivityAudioDecodeRunnable parent, PcmBuffer frame) {
        this.parent = parent;
        this.frame = frame;
    }

    @Override
    public void run() {
        // Checked again because the activity may stop, or the player be missing, between posting
        // and running; 3840 bytes from the array offset are passed as the length.
        if (this.parent.parent.activity.isActive) {
            if (this.parent.parent.activity.mediaSource != null) {
                this.parent.parent.activity.mediaSource.writeAudio(this.frame.inputBuffer.array(), this.frame.inputBuffer.arrayOffset(), 3840, this.frame.timestamp);
            }
        }
    }
}
