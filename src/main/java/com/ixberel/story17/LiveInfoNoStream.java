/*
 * Posted when liveStreamID is 0; reports false with zeros and empty strings, the same as the error
 * cases.
 */
package com.ixberel.story17;

class LiveInfoNoStream implements Runnable {
    final LiveInfoHandler owner;

    LiveInfoNoStream(LiveInfoHandler owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(false, 0, 0, "", "");
    }
}
