/*
 * When run, reports failure with an empty string to the PinResultHandler's listener after a
 * non-successful HTTP status.
 */
package com.ixberel.story17;

class PinFailRunnable implements Runnable {
    final PinResultHandler outer;

    PinFailRunnable(PinResultHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(false, "");
    }
}
