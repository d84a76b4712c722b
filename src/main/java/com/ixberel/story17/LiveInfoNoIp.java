/*
 * Holds the stream id, timestamp and colorCode from a reply without publicIP, and reports them as
 * success with an empty string where the address would go.
 */
package com.ixberel.story17;

class LiveInfoNoIp implements Runnable {
    final LiveInfoHandler owner;
    final int liveStreamId;
    final int timestamp;
    final String colorCode;

    LiveInfoNoIp(LiveInfoHandler owner, int liveStreamId, int timestamp, String colorCode) {
        this.owner = owner;
        this.liveStreamId = liveStreamId;
        this.timestamp = timestamp;
        this.colorCode = colorCode;
    }

    public void run() {
        this.owner.listener.onResult(true, this.liveStreamId, this.timestamp, this.colorCode, "");
    }
}
