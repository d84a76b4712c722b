/*
 * Reports a reply that parsed but whose result was not success: received is true, succeeded is
 * false.
 */
package com.ixberel.story17;

class SuccessResultFalseRunnable implements Runnable {
    final SuccessResultCallback outer;

    SuccessResultFalseRunnable(SuccessResultCallback successResultCallback) {
        this.outer = successResultCallback;
    }

    @Override
    public void run() {
        this.outer.listener.onResult(true, false);
    }
}
