/*
 * When run, reports success with an empty string to the PinResultHandler's listener after a
 * successful HTTP status.
 */
package com.ixberel.story17;

class PinSuccessRunnable implements Runnable {
    final PinResultHandler outer;

    PinSuccessRunnable(PinResultHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(true, "");
    }
}
