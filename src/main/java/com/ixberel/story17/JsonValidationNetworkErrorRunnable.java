/*
 * Reports a transport failure, where no response arrived at all, to the listener as false with an
 * empty string.
 */
package com.ixberel.story17;

class JsonValidationNetworkErrorRunnable implements Runnable {
    final JsonValidationCallback outer;

    JsonValidationNetworkErrorRunnable(JsonValidationCallback jsonValidationCallback) {
        this.outer = jsonValidationCallback;
    }

    @Override
    public void run() {
        this.outer.listener.onResult(false, "");
    }
}
