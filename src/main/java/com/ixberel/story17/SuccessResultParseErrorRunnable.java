/*
 * Reports a body that was not JSON, or that lacked result, as false for both flags.
 */
package com.ixberel.story17;

class SuccessResultParseErrorRunnable implements Runnable {
    final SuccessResultCallback outer;

    SuccessResultParseErrorRunnable(SuccessResultCallback successResultCallback) {
        this.outer = successResultCallback;
    }

    @Override
    public void run() {
        this.outer.listener.onResult(false, false);
    }
}
