/*
 * When run, reports success with an empty string to the HideResultHandler's listener after a
 * successful HTTP status.
 */
package com.ixberel.story17;

class HideSuccessRunnable implements Runnable {
    final HideResultHandler outer;

    HideSuccessRunnable(HideResultHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(true, "");
    }
}
