/*
 * Keeps the result string given at construction and hands it, with true, to the owning
 * JsonResultCallback's listener when run.
 */
package com.ixberel.story17;

class JsonResultSuccess implements Runnable {
    final JsonResultCallback owner;
    final String result;

    JsonResultSuccess(JsonResultCallback owner, String result) {
        this.owner = owner;
        this.result = result;
    }

    public void run() {
        this.owner.listener.onResult(true, this.result);
    }
}
