/*
 * Reports that no response arrived at all, so both flags reach the listener as false.
 */
package com.ixberel.story17;

class SuccessResultNetworkErrorRunnable implements Runnable {
    final SuccessResultCallback outer;

    SuccessResultNetworkErrorRunnable(SuccessResultCallback successResultCallback) {
        this.outer = successResultCallback;
    }

    @Override
    public void run() {
        this.outer.listener.onResult(false, false);
    }
}
