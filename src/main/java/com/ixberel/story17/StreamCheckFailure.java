/*
 * Posted by StreamCheckHandler on a non-successful status; reports false with an empty message
 * string.
 */
package com.ixberel.story17;

class StreamCheckFailure implements Runnable {
    final StreamCheckHandler owner;

    StreamCheckFailure(StreamCheckHandler owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(false, "");
    }
}
