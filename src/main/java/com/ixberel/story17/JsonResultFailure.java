/*
 * Passes false and an empty message to the listener of its JsonResultCallback owner when run.
 */
package com.ixberel.story17;

class JsonResultFailure implements Runnable {
    final JsonResultCallback owner;

    JsonResultFailure(JsonResultCallback owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(false, "");
    }
}
