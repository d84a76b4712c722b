/*
 * Posted by LiveCountCallback when decrypting or parsing throws; reports false, an empty string
 * and 1.
 */
package com.ixberel.story17;

class LiveCountParseError implements Runnable {
    final LiveCountCallback owner;

    LiveCountParseError(LiveCountCallback owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(false, "", 1);
    }
}
