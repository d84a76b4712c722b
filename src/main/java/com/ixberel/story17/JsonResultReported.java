package com.ixberel.story17;

class JsonResultReported implements Runnable {
    final JsonResultCallback owner;
    final String message;

    JsonResultReported(JsonResultCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    /**
     * Reports false, passing the message in the same call shape as JsonResultSuccess.
     */
    public void run() {
        this.owner.listener.onResult(false, this.message);
    }
}
