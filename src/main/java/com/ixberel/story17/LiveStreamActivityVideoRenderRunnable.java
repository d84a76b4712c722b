/*
 * Loads one cached frame file, named cacheDir plus the frame's timestamp, into the renderer's YUV
 * buffer. It then deletes the file, flags the renderer as holding a frame and requests a render.
 * It also adjusts the activity's play, frame and buffer counters, and hides the loading view after
 * the first autoplayed frame.
 */
package com.ixberel.story17;

import java.io.File;
import java.io.FileInputStream;
import java.nio.Buffer;
import java.nio.channels.FileChannel;

class LiveStreamActivityVideoRenderRunnable implements Runnable {
    final LiveStreamActivity activity;
    final VideoBuffers frame;

    LiveStreamActivityVideoRenderRunnable(LiveStreamActivity activity, VideoBuffers frame) {
        this.activity = activity;
        this.frame = frame;
    }

    @Override
    public void run() {
        ((Buffer) this.activity.videoRenderer.yuvBuffer).rewind();
        try {
            FileChannel channel = new FileInputStream(this.activity.cacheDir + this.frame.timestamp).getChannel();
            // FileChannel.read returns 0 once the buffer is full and -1 at end of file, so the
            // loop stops on whichever comes first.
            do {
            } while (channel.read(this.activity.videoRenderer.yuvBuffer) > 0);
            channel.close();
        } catch (Exception e) {
        }
        // The file is deleted even when opening or reading it failed above, so a broken frame
        // never stays in the cache.
        try {
            new File(this.activity.cacheDir + this.frame.timestamp).delete();
        } catch (Exception e) {
        }
        // hasFrame is set even after a failed read, so the renderer draws whatever the buffer
        // holds.
        this.activity.videoRenderer.hasFrame = true;
        this.activity.videoOutputView.requestRender();
        this.activity.queuedPlayCount--;
        this.activity.frameCount++;
        this.activity.bufferCount++;
        if (this.activity.isAutoPlay) {
            // isAutoPlay is cleared before posting, so the loading view is hidden once, on the
            // first frame only.
            this.activity.isAutoPlay = false;
            this.activity.mainHandler.post(new LiveStreamActivityFirstFrameLoadingHideRunnable(this));
        }
    }
}
