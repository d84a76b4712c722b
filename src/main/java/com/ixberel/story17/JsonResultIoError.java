/*
 * When run, reports false with an empty message to the owning JsonResultCallback's listener.
 */
package com.ixberel.story17;

class JsonResultIoError implements Runnable {
    final JsonResultCallback owner;

    JsonResultIoError(JsonResultCallback owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(false, "");
    }
}
