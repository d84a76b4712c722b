/*
 * Posted when the decrypted reply is not valid JSON or lacks a required field; reports false.
 */
package com.ixberel.story17;

class LiveInfoParseError implements Runnable {
    final LiveInfoHandler owner;

    LiveInfoParseError(LiveInfoHandler owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(false, 0, 0, "", "");
    }
}
