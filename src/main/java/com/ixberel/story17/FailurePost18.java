package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false; the body is never read.
 */
class FailurePost18 implements Runnable {
    final MessageRequestCallback18 owner;

    FailurePost18(MessageRequestCallback18 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "");
    }
}
