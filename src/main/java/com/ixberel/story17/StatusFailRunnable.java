/*
 * When run, reports failure with an empty string to the StatusResultHandler's listener after a
 * non-successful HTTP status.
 */
package com.ixberel.story17;

class StatusFailRunnable implements Runnable {
    final StatusResultHandler outer;

    StatusFailRunnable(StatusResultHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(false, "");
    }
}
