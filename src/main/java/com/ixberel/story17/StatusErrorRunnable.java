/*
 * When run, reports failure with an empty string to the StatusResultHandler's listener after a
 * connection failure.
 */
package com.ixberel.story17;

class StatusErrorRunnable implements Runnable {
    final StatusResultHandler outer;

    StatusErrorRunnable(StatusResultHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(false, "");
    }
}
