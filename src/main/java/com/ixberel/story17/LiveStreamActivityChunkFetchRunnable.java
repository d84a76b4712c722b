/*
 * Downloads one live stream chunk by index and reports it to a FrameCallback through mainHandler.
 * run blocks on the HTTP call and the body read, then posts either the success runnable with the
 * bytes or one of five error runnables that each call onFrame(false, null). The OkHttpClient is
 * created on first use and kept in activity.imageRequest, so later fetches reuse it.
 */
package com.ixberel.story17;

import java.io.BufferedInputStream;
import java.io.InputStream;

class LiveStreamActivityChunkFetchRunnable implements Runnable {
    final LiveStreamActivity activity;
    final int chunkIndex;
    final FrameCallback callback;

    LiveStreamActivityChunkFetchRunnable(LiveStreamActivity activity, int chunkIndex, FrameCallback callback) {
        this.activity = activity;
        this.chunkIndex = chunkIndex;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            if (this.activity.imageRequest == null) {
                this.activity.imageRequest = new com.squareup.okhttp.OkHttpClient();
            }
            com.squareup.okhttp.Request request = new com.squareup.okhttp.Request.Builder().url(LiveApi.apiUrl("getLiveStreamChunk/" + this.activity.liveStreamID + "/" + this.chunkIndex)).build();
            // execute() blocks until the response arrives and throws on connection failure, which
            // the outer catch reports as a network error.
            com.squareup.okhttp.Response response = this.activity.imageRequest.newCall(request).execute();
            if (!response.isSuccessful()) {
                this.activity.mainHandler.post(new LiveStreamActivityChunkFetchHttpErrorRunnable(this));
                return;
            }
            // An unknown length of -1 makes the allocation throw, which the inner catch reports as
            // a read error; a very large length can raise OutOfMemoryError instead.
            int file_size = (int) response.body().contentLength();
            try {
                byte[] fileBytes = new byte[file_size];
                InputStream in = new BufferedInputStream(response.body().byteStream());
                int index = 0;
                try {
                    // Reads until the stream ends or file_size bytes are in; with file_size 10,
                    // reads of 6 and 4 stop at index 10, while 6 then end of stream leaves 6.
                    do {
                        int read = in.read(fileBytes, index, file_size - index);
                        if (read == -1) {
                            break;
                        }
                        index += read;
                    } while (index != file_size && index != 0);
                } finally {
                    in.close();
                }
                // A short body posts the incomplete runnable, so partial bytes are never passed
                // on.
                if (index != file_size) {
                    this.activity.mainHandler.post(new LiveStreamActivityChunkFetchIncompleteRunnable(this));
                    return;
                }
                this.activity.mainHandler.post(new LiveStreamActivityChunkFetchSuccessRunnable(this, fileBytes));
                return;
            } catch (Exception e) {
                this.activity.mainHandler.post(new LiveStreamActivityChunkFetchReadErrorRunnable(this));
            } catch (OutOfMemoryError e) {
                this.activity.mainHandler.post(new LiveStreamActivityChunkFetchOutOfMemoryRunnable(this));
            }
        } catch (Exception e) {
            this.activity.mainHandler.post(new LiveStreamActivityChunkFetchNetworkErrorRunnable(this));
        }
    }
}
