/*
 * Reports a parsed reply whose result was exactly success, passing true for both flags.
 */
package com.ixberel.story17;

class SuccessResultTrueRunnable implements Runnable {
    final SuccessResultCallback outer;

    SuccessResultTrueRunnable(SuccessResultCallback successResultCallback) {
        this.outer = successResultCallback;
    }

    @Override
    public void run() {
        this.outer.listener.onResult(true, true);
    }
}
