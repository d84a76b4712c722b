package com.ixberel.story17;

import java.util.Collections;
import java.util.HashSet;

class LiveStreamActivityChunkFetchCallback implements FrameCallback {

    LiveStreamActivityChunkFetchCallback(LiveStreamActivity activity, int i) {
        this.activity = activity;
        index = i;
    }

    @Override
    public void onFrame(boolean result, byte[] data) {
        // Received chunks are kept sorted by order; once 7 or more are pending, the decoders are
        // reset.
        if (result) {
            // queue the received chunk in order
            SortableFrame frame = new SortableFrame(activity);
            frame.data = data;
            frame.order = index;
            activity.pendingChunks.add(frame);
            Collections.sort(activity.pendingChunks);
            if (activity.pendingChunks.size() >= 7) {
                activity.resetDecoders();
            } else {
                activity.flushAudioChunks(3);
                // misses holds chunk indices already retried; it is replaced once it passes
                // 1000 entries, which keeps its size bounded.
                if (activity.misses.size() > 1000) {
                    activity.misses = new HashSet();
                }
            }
        } else if (!activity.misses.contains(Integer.valueOf(index))) {
            // first failure for this chunk: request it once more
            activity.misses.add(Integer.valueOf(index));
            activity.requestMissingChunks(index);
        } else {
            activity.resetDecoders();
        }
    }
    final LiveStreamActivity activity;
    final int index;

}
