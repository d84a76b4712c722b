/*
 * Runnable that calls the JsonResultCallback listener with false and an empty message.
 */
package com.ixberel.story17;

class JsonResultParseError implements Runnable {
    final JsonResultCallback owner;

    JsonResultParseError(JsonResultCallback owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(false, "");
    }
}
