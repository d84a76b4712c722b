/*
 * When run, reports failure with an empty string to the HideResultHandler's listener after a
 * non-successful HTTP status.
 */
package com.ixberel.story17;

class HideFailRunnable implements Runnable {
    final HideResultHandler outer;

    HideFailRunnable(HideResultHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(false, "");
    }
}
