/*
 * Holds every field LiveInfoHandler read from a reply that included publicIP. When run on the main
 * handler it reports them as success, in the same argument order as LiveInfoNoIp.
 */
package com.ixberel.story17;

class LiveInfoWithIp implements Runnable {
    final LiveInfoHandler owner;
    final int liveStreamId;
    final int timestamp;
    final String colorCode;
    final String publicIp;

    LiveInfoWithIp(LiveInfoHandler owner, int liveStreamId, int timestamp, String colorCode, String publicIp) {
        this.owner = owner;
        this.liveStreamId = liveStreamId;
        this.timestamp = timestamp;
        this.colorCode = colorCode;
        this.publicIp = publicIp;
    }

    public void run() {
        this.owner.listener.onResult(true, this.liveStreamId, this.timestamp, this.colorCode, this.publicIp);
    }
}
