/*
 * When run, reports failure with an empty string to the PinResultHandler's listener after a
 * connection failure.
 */
package com.ixberel.story17;

class PinErrorRunnable implements Runnable {
    final PinResultHandler outer;

    PinErrorRunnable(PinResultHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(false, "");
    }
}
