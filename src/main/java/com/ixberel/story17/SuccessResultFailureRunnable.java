package com.ixberel.story17;

class SuccessResultFailureRunnable implements Runnable {
    final SuccessResultCallback outer;

    SuccessResultFailureRunnable(SuccessResultCallback successResultCallback) {
        this.outer = successResultCallback;
    }

    @Override
    public void run() {
        // Response failed the isSuccessful() check before the body was read.
        this.outer.listener.onResult(false, false);
    }
}
