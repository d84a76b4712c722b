/*
 * Posted by StreamCheckHandler when the call fails; reports false with an empty message string.
 */
package com.ixberel.story17;

class StreamCheckIoError implements Runnable {
    final StreamCheckHandler owner;

    StreamCheckIoError(StreamCheckHandler owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(false, "");
    }
}
