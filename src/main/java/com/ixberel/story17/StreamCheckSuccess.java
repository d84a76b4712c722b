/*
 * Posted once the decrypted reply parses as a JSON object; reports true with an empty string.
 */
package com.ixberel.story17;

class StreamCheckSuccess implements Runnable {
    final StreamCheckHandler owner;

    StreamCheckSuccess(StreamCheckHandler owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(true, "");
    }
}
