/*
 * When run, reports failure with an empty string to the HideResultHandler's listener after a
 * connection failure.
 */
package com.ixberel.story17;

class HideErrorRunnable implements Runnable {
    final HideResultHandler outer;

    HideErrorRunnable(HideResultHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(false, "");
    }
}
