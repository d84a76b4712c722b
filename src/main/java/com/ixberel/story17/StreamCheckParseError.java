/*
 * Posted when the decrypted reply is not a JSON object; reports false and an empty string.
 */
package com.ixberel.story17;

class StreamCheckParseError implements Runnable {
    final StreamCheckHandler owner;

    StreamCheckParseError(StreamCheckHandler owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(false, "");
    }
}
