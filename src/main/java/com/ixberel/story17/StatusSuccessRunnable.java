/*
 * When run, reports success with an empty string to the StatusResultHandler's listener after a
 * successful HTTP status.
 */
package com.ixberel.story17;

class StatusSuccessRunnable implements Runnable {
    final StatusResultHandler outer;

    StatusSuccessRunnable(StatusResultHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(true, "");
    }
}
